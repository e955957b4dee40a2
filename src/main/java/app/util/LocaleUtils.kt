package app.util

import android.content.Context
import android.content.res.Configuration
import helper.AppHelper
import java.text.DateFormat
import java.util.Locale

/**
 * The saved language as a Locale, and contexts that use it. The position saved under
 * selected_language_position points into the same list as LanguageConfig's: en, hi, zh, ru, es,
 * less those the device has no locale for. BaseActivity names this class r2.LocaleUtils.
 */
object LocaleUtils {
    @JvmStatic fun getSavedLocale(context: Context): Locale {
        val deviceLocales = DateFormat.getAvailableLocales().toList().toString()
        val languages = listOf("en", "hi", "zh", "ru", "es").filter { deviceLocales.contains(it) }
        return Locale(languages.getOrElse(AppHelper.getLanguageIndex(context)) { "en" })
    }

    @JvmStatic fun getLocale(context: Context) = getSavedLocale(context)

    /** A context whose configuration uses locale (for Activity.attachBaseContext). */
    @JvmStatic fun wrapContext(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /** Switches context's resources to locale in place. */
    @JvmStatic fun setLocale(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
