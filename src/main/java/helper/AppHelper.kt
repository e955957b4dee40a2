/*
 * Gathers the app's Android-version checks and its general preferences access behind static calls
 * that Java can use. Each version check compares the running SDK level, read afresh on every call,
 * with a fixed level, and many names give the same answer. ToggleState values go to and from the
 * general preferences as their enum names.
 */
package helper

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.state.ToggleState
import kotlin.math.roundToInt

/** The app's shared helper: platform checks and the general preferences. */
object AppHelper {
    private val sdk get() = Build.VERSION.SDK_INT

    /**
     * M is API 23; the three checks here answer alike and differ only in name.
     */
    @JvmStatic fun isAtLeastMarshmallow() = sdk >= Build.VERSION_CODES.M
    @JvmStatic fun needsBatteryExemption() = sdk >= Build.VERSION_CODES.M
    @JvmStatic fun supportsImmutableFlag() = sdk >= Build.VERSION_CODES.M

    // Notification channels, foreground-service starts and AudioFocusRequest came with Android O.
    @JvmStatic fun isAtLeastO() = sdk >= Build.VERSION_CODES.O
    /**
     * Like isAtLeastO, these six compare with O (API 26) and always agree with it.
     */
    @JvmStatic fun isNewerSdk() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun supportsChannels() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun supportsNotificationChannels() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun supportsAppNotificationSettings() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun isBatteryOptimizedDevice() = sdk >= Build.VERSION_CODES.O
    @JvmStatic fun useFocusRequest() = sdk >= Build.VERSION_CODES.O
    /**
     * Strictly greater than O_MR1, so it is true from API 28 on, one level later than the O
     * checks: on API 27 it is false while isAtLeastO is true.
     */
    @JvmStatic fun isNewerThanOreo() = sdk > Build.VERSION_CODES.O_MR1

    @JvmStatic fun isAndroid11() = sdk >= Build.VERSION_CODES.R
    /**
     * A property form of isAndroid11, recomputed on each read.
     */
    @JvmStatic val isAndroid11OrNewer get() = isAndroid11()
    @JvmStatic fun isAtLeastS() = sdk >= Build.VERSION_CODES.S

    // Android 13 brought the POST_NOTIFICATIONS runtime permission.
    @JvmStatic fun isAndroid13() = sdk >= Build.VERSION_CODES.TIRAMISU
    @JvmStatic val isAndroid13OrNewer get() = isAndroid13()
    @JvmStatic fun isAtLeastTiramisu() = isAndroid13()
    /**
     * TIRAMISU is API 33; the four names here give one answer.
     */
    @JvmStatic fun needsNotificationPermission() = isAndroid13()

    /** The general preferences file: the app's default SharedPreferences. */
    @JvmStatic fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    /**
     * Every alias below returns the same file through getPreferences.
     */
    @JvmStatic fun getPrefs(context: Context) = getPreferences(context)
    @JvmStatic fun prefs(context: Context) = getPreferences(context)
    @JvmStatic fun preferences(context: Context) = getPreferences(context)
    @JvmStatic fun sharedPrefs(context: Context) = getPreferences(context)
    @JvmStatic fun getDefaultPrefs(context: Context) = getPreferences(context)

    // ToggleStates are kept in the general preferences as their names, "TRUE" or "FALSE"; an
    // unset one reads as FALSE. The key names are this file's own, except auto_launch_app_key,
    // which the settings screen writes.
    private fun readToggle(context: Context, key: String) =
        ToggleState.valueOf(getPreferences(context).getString(key, ToggleState.FALSE.name)!!)
    /**
     * writeToggle stores state.name, the only form that readToggle's valueOf accepts; any other
     * stored string makes the read throw. apply() returns at once and writes in the background.
     */
    private fun writeToggle(context: Context, key: String, state: ToggleState) =
        getPreferences(context).edit().putString(key, state.name).apply()

    /** The premium (pro) state: FALSE until a purchase sets it; ads show only while FALSE. */
    @JvmStatic fun getConsentState(context: Context) = readToggle(context, "pro_state_key")
    /**
     * Reads the same key as getConsentState, so both names always agree.
     */
    @JvmStatic fun getProState(context: Context) = getConsentState(context)
    /** Sets the premium state (called after a purchase). */
    @JvmStatic fun setNightModeState(context: Context, state: ToggleState) = writeToggle(context, "pro_state_key", state)

    /**
     * The gate of the settings screen's auto-launch box (`getToggleState(ctx) == FALSE`, the same
     * test as every premium gate of the app): the premium state. Only a premium user may change
     * the stored choice.
     */
    @JvmStatic fun getToggleState(context: Context) = getProState(context)
    @JvmStatic fun saveToggleState(context: Context, state: ToggleState) = writeToggle(context, "toggle_state_key", state)
    @JvmStatic fun getChargingState(context: Context) = readToggle(context, "charging_state_key")

    /** Whether the full-alarm service opens the app: the settings screen's auto-launch choice. */
    @JvmStatic fun getOpenAppSetting(context: Context) = readToggle(context, "auto_launch_app_key")
    /**
     * Writes the same key that getOpenAppSetting reads and that the settings screen also writes.
     */
    @JvmStatic fun setOpenAppSetting(context: Context, state: ToggleState) = writeToggle(context, "auto_launch_app_key", state)
    @JvmStatic fun setLaunchedSetting(context: Context, state: ToggleState) = writeToggle(context, "app_launched_key", state)

    /** Set while the service is opening the app, so that it opens it once. */
    @JvmStatic var appOpenLocked = false
    /** The same flag as appOpenLocked: starting the service clears it through this name. */
    @JvmStatic var pendingAppOpen
        get() = appOpenLocked
        set(value) { appOpenLocked = value }

    /** The chosen language: a position in LanguageConfig's list (en, hi, zh, ru, es). */
    @JvmStatic fun getLanguageIndex(context: Context) = getPreferences(context).getInt("selected_language_position", 0)

    /**
     * roundToInt rounds halves up: 2.5f gives 3 and -2.5f gives -2. NaN throws, and values beyond
     * the Int range clamp to Int.MAX_VALUE or Int.MIN_VALUE.
     */
    @JvmStatic fun roundValue(value: Float) = value.roundToInt()
}
