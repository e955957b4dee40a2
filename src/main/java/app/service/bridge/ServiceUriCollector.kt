/*
 * Turns each settings snapshot into the alarm sound for a service. It reads the stored ringtone
 * string, falling back to uriString, maps a content URI to a file path through the content
 * resolver, and configures the service's alarmPlayer with the result. The first emission with the
 * service's receiverRegistered flag clear also posts a delayed Task to the main looper. Kinds
 * other than 0 and 1 ignore every value.
 */
package app.service.bridge

import app.receiver.Task
import androidx.datastore.preferences.core.Preferences as PreferencesHolder
import app.sessions.SettingsKeys
import com.fensanix.myfullbatteryalarm.service.LowBatteryService
import com.fensanix.myfullbatteryalarm.service.MyIntentService
import android.net.Uri
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.FlowCollector

// kind 0 serves LowBatteryService, kind 1 serves MyIntentService
class ServiceUriCollector(
    private val uriString: String,
    private val service: Any,
    private val inferredUri: Any?,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Values must be DataStore Preferences; anything else fails this cast with
                // ClassCastException.
                val prefs = value as PreferencesHolder
                // A missing ringtone key falls back to uriString, so ls is never null.
                val ls = prefs[SettingsKeys.ringToneLowKey] ?: (uriString as String)
                val svc = service as LowBatteryService
                val parsed = Uri.parse(ls)
                // A stored string that is not a content URI is only tested, never played;
                // callerUri is used instead.
                val callerUri = inferredUri as Uri?

                // Content URIs are resolved to a file path through the _data column
                val audioUri = if (parsed.toString().startsWith("content://")) {
                    (try {
                        val inner = Uri.parse(parsed.toString())
                        // A null cursor, an empty result (moveToFirst false, then getString
                        // throws) or a missing _data column all land in the catch.
                        val cursor = svc.contentResolver.query(inner, arrayOf("_data"), null, null, null)!!
                        // use closes the cursor even when reading the column throws.
                        val path = cursor.use {
                            cursor.moveToFirst()
                            cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                        }
                        // For example, a _data value of /storage/emulated/0/Ringtones/a.mp3
                        // becomes a scheme-less Uri holding only that path.
                        Uri.parse(path)
                    } catch (e: Exception) {
                        // If callerUri is also null, the !! on this result throws
                        // NullPointerException out of emit.
                        callerUri
                    })!!
                } else {
                    callerUri
                }

                svc.alarmPlayer.sourceUri = audioUri
                svc.alarmPlayer.resumeOnFocus = false
                // Runs on every emission, unlike the player setup below.
                svc.alarmPlayer.initVibrator(svc)

                // A player is built only when none exists, so later setting changes update
                // sourceUri but keep the current player.
                if (svc.alarmPlayer.player == null) {
                    svc.alarmPlayer.release()
                    try {
                        svc.alarmPlayer.setupPlayer(svc, audioUri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        svc.alarmPlayer.release()
                        // One retry after a second release; a second failure is only logged, and a
                        // later emission retries if player is still null.
                        try {
                            svc.alarmPlayer.setupPlayer(svc, audioUri)
                        } catch (ignored: Exception) {
                            ignored.printStackTrace()
                        }
                    }
                }

                // The flag is set before posting, so Task kind 5 is scheduled once, two seconds
                // later on the main thread.
                if (!svc.receiverRegistered) {
                    svc.receiverRegistered = true
                    Handler(Looper.getMainLooper()).postDelayed(Task(svc, 5), 2000)
                }
            }
            // Same resolution as kind 0 but reads ringToneKey; setupPlayer runs on every emission
            // with no null check or retry, so its exception escapes emit.
            1 -> {
                val prefs = value as PreferencesHolder
                val ls = prefs[SettingsKeys.ringToneKey] ?: (uriString as String)
                val svc = service as MyIntentService
                val parsed = Uri.parse(ls)
                val callerUri = inferredUri as Uri?

                // Content URIs are resolved to a file path through the _data column
                val audioUri = if (parsed.toString().startsWith("content://")) {
                    (try {
                        val inner = Uri.parse(parsed.toString())
                        val cursor = svc.contentResolver.query(inner, arrayOf("_data"), null, null, null)!!
                        val path = cursor.use {
                            cursor.moveToFirst()
                            cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                        }
                        Uri.parse(path)
                    } catch (e: Exception) {
                        callerUri
                    })!!
                } else {
                    callerUri
                }

                svc.alarmPlayer.sourceUri = audioUri
                svc.alarmPlayer.setupPlayer(svc, audioUri)

                if (!svc.receiverRegistered) {
                    svc.receiverRegistered = true
                    // Task kind 6 is posted once per service while receiverRegistered stays true.
                    Handler(Looper.getMainLooper()).postDelayed(Task(svc, 6), 2000)
                }
            }
            else -> {}
        }
    }
}
