/*
 * Reads the low-alarm settings from their own private preferences file, looked up afresh on each
 * call.
 */
package lowalarm

import android.content.Context
import android.content.SharedPreferences

/**
 * The low-alarm preferences file: the "batteryValueLowSwitch" flag (low alarm on) and
 * LOW_SERVICE_STATE. The full-alarm file is app.sessions.SettingsKeys.prefs.
 */
object LowAlarmChecks {
    @JvmStatic fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("low_battery_alarm", Context.MODE_PRIVATE)

    /**
     * False when the flag was never written; isServiceEnabled reads the very same flag.
     */
    @JvmStatic fun isLowEnabled(context: Context) = prefs(context).getBoolean("batteryValueLowSwitch", false)
    @JvmStatic fun isServiceEnabled(context: Context) = isLowEnabled(context)

    /** prefs, as the home screen names it. */
    @JvmStatic fun sharedPrefs(context: Context) = prefs(context)
}
