package helper

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

/**
 * The app's shared helper: platform checks and the general preferences. The decompiled callers
 * import it under ten names (helper., helpers., app.util., app.helper., app.helpers., app.,
 * util., apphelper., app.alarm.util. and a.a_2); they all point here.
 */
object AppHelper {
    private val sdk get() = Build.VERSION.SDK_INT

    @JvmStatic fun isAtLeastMarshmallow() = sdk >= Build.VERSION_CODES.M
    @JvmStatic fun needsBatteryExemption() = sdk >= Build.VERSION_CODES.M
    @JvmStatic fun supportsImmutableFlag() = sdk >= Build.VERSION_CODES.M

    // Notification channels, foreground-service starts and AudioFocusRequest came with Android O.
    @JvmStatic fun isAtLeastO() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun isNewerSdk() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun supportsChannels() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun supportsNotificationChannels() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun supportsAppNotificationSettings() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun isBatteryOptimizedDevice() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun useFocusRequest() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun isNewerThanOreo() = sdk > Build.VERSION_CODES.O_MR1

    @JvmStatic fun isAndroid11() = sdk >= Build.VERSION_CODES.R
    @JvmStatic val isAndroid11OrNewer get() = isAndroid11()
    @JvmStatic fun isAtLeastS() = sdk >= Build.VERSION_CODES.S

    // Android 13 brought the POST_NOTIFICATIONS runtime permission.
    @JvmStatic fun isAndroid13() = sdk >= Build.VERSION_CODES.TIRAMISU
    @JvmStatic val isAndroid13OrNewer get() = isAndroid13()
    @JvmStatic fun isAtLeastTiramisu() = isAndroid13()
    @JvmStatic fun needsNotificationPermission() = isAndroid13()

    /** The general preferences file: the app's default SharedPreferences. */
    @JvmStatic fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
