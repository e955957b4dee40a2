/*
 * Carries the picker's options as a parcelable so they can travel in fragment arguments.
 * writeToParcel and CREATOR must keep the same order: config, uri list, multiple-selection flag,
 * stream type, loop flag. Booleans go as 1 or 0, and any nonzero value reads back as true.
 */
package app.ringtone2

import android.media.AudioManager
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * What the picker shows and how it plays previews.
 *
 * @property systemRingtonePicker the first page with the system sounds, the user's own sounds and
 * the default entries; without it the picker opens on the device's sounds
 * @property ringtones the sounds selected when the picker opens
 * @property enableMultipleSelection whether more than one sound can be picked
 * @property streamType the audio stream of the previews
 * @property loop whether a preview repeats until stopped
 */
class RingtonePickerSettings(
    val systemRingtonePicker: RingtonePickerConfig? = null,
    val ringtones: List<Uri> = emptyList(),
    val enableMultipleSelection: Boolean = false,
    val streamType: Int = AudioManager.STREAM_ALARM,
    val loop: Boolean = true
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null config is written as null and reads back as null, which is the case without the
        // system page.
        dest.writeParcelable(systemRingtonePicker, flags)
        dest.writeTypedList(ringtones)
        dest.writeInt(if (enableMultipleSelection) 1 else 0)
        dest.writeInt(streamType)
        dest.writeInt(if (loop) 1 else 0)
    }

    /**
     * Only toString is overridden, so equals stays identity and two settings with equal values are
     * not equal.
     */
    override fun toString(): String =
        "RingtonePickerSettings(systemRingtonePicker=$systemRingtonePicker, ringtones=$ringtones, " +
            "enableMultipleSelection=$enableMultipleSelection, streamType=$streamType, loop=$loop)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RingtonePickerSettings> {
            override fun createFromParcel(source: Parcel): RingtonePickerSettings {
                @Suppress("DEPRECATION")
                val config = source.readParcelable<RingtonePickerConfig>(
                    RingtonePickerConfig::class.java.classLoader
                )
                val ringtones = ArrayList<Uri>()
                source.readTypedList(ringtones, Uri.CREATOR)
                // Kotlin evaluates arguments left to right, so the three readInt calls land on the
                // flag, the stream type and loop in the order they were written.
                return RingtonePickerSettings(
                    config,
                    ringtones,
                    source.readInt() != 0,
                    source.readInt(),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<RingtonePickerSettings?> = arrayOfNulls(size)
        }
    }
}
