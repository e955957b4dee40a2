/*
 * Turns the saved language choice into a Locale and applies a Locale to contexts in two ways.
 * wrapContext returns a new context and leaves the given one unchanged, while setLocale changes
 * the given context's resources in place.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import app.consent.LanguageConfig
import java.util.Locale

/**
 * The saved language as a Locale, and contexts that use it. The locale is the one LanguageConfig
 * picks from selected_language_position.
 */
object LocaleUtils {
    @JvmStatic fun getSavedLocale(context: Context): Locale {
        // The shared LanguageConfig is created and stored on first use, and updateLanguage2 runs
        // on every call before languageIndex is read.
        val config = LanguageConfig.instance ?: LanguageConfig().also { LanguageConfig.instance = it }
        config.updateLanguage2(context)
        return Locale(config.availableLanguages[config.languageIndex] as String)
    }

    @JvmStatic fun getLocale(context: Context) = getSavedLocale(context)

    /** A context whose configuration uses locale (for Activity.attachBaseContext). */
    @JvmStatic fun wrapContext(context: Context, locale: Locale): Context {
        // The configuration is copied, so the source context keeps its locale.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /** Switches context's resources to locale in place. */
    @JvmStatic fun setLocale(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        // This changes the Configuration object the resources hold, so everything using these
        // resources sees the new locale.
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
