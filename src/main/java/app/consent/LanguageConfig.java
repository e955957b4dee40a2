/*
 * Picks the app's display language from a stored index and applies it to a Context's resources.
 * updateLanguage2 reads the index through AppHelper, rebuilds the language list and writes the
 * chosen locale into the Resources configuration. getAvailableLanguages returns a read-only
 * snapshot of that list, so it must come after updateLanguage2: before then the list is null, and
 * copying it throws NullPointerException.
 */
package app.consent;

import helper.AppHelper;

import kotlin.collections.ArraysKt;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import h5.h_2;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class LanguageConfig {
    public static LanguageConfig instance;
    /**
     * Null until updateLanguage2 runs, and after each run it holds the fixed five-language list.
     */
    public ArrayList availableLanguages;
    /**
     * Position in the list en, hi, zh, ru, es; for example, 3 selects "ru".
     */
    public int languageIndex;

    /**
     * Copies the list before wrapping it, so callers never see later replacements or additions,
     * and they cannot modify the result.
     */
    public synchronized List getAvailableLanguages() {
        ArrayList result;
        result = new ArrayList(this.availableLanguages);
        List languages = Collections.unmodifiableList(result);
        return languages;
    }

    public void updateLanguage2(Context context) {
        Log.i("IMPLangTag", "at 24 in updateLanguage() in Constants class \n");
        this.languageIndex = AppHelper.getLanguageIndex(context);
        Log.i("IMPLangTag", "at 26 in updateLanguage() in Constants class \n");
        Locale[] locales = DateFormat.getAvailableLocales();
        h_2.b(locales);
        // The locales are copied into a list whose toString joins their tags, for example "[en,
        // en_US, hi_IN]", for the substring checks below.
        Collection localeCollection = ArraysKt.asList(Arrays.copyOf(locales, locales.length));
        ArrayList localeList = new ArrayList(localeCollection);
        ArrayList languages = new ArrayList();
        this.availableLanguages = languages;
        // Offer only the supported languages that the device has locales for
        String localeText = localeList.toString();
        // A match is any substring of that joined text, not a whole language code.
        if (localeText.contains("en")) {
            this.availableLanguages.add("en");
        }

        localeText = localeList.toString();
        if (localeText.contains("hi")) {
            this.availableLanguages.add("hi");
        }

        localeText = localeList.toString();
        if (localeText.contains("zh")) {
            this.availableLanguages.add("zh");
        }

        localeText = localeList.toString();
        if (localeText.contains("ru")) {
            this.availableLanguages.add("ru");
        }

        localeText = localeList.toString();
        if (localeText.contains("es")) {
            this.availableLanguages.add("es");
        }

        // The stored position is one of the settings picker's five languages, in this order, so it
        // picks from all five and not from the device-filtered list above (where it could name
        // another language or run past the end).
        this.availableLanguages = new ArrayList(Arrays.asList("en", "hi", "zh", "ru", "es"));
        // The index is not range-checked: anything outside 0 to 4 makes get throw
        // IndexOutOfBoundsException.
        int index = this.languageIndex;
        Log.i("IMPLangTag", "at 26 in updateLanguage() in Constants class \n lanuage = " + index);
        if (this.availableLanguages != null) {
            Object selected = this.availableLanguages.get(index);
            h_2.d("get(...)", selected);
            String selectedLanguage = (String) selected;
            if (this.availableLanguages != null) {
                String language = (String) this.availableLanguages.get(this.languageIndex);
                Locale locale = new Locale(language);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                Configuration configuration = context.getResources().getConfiguration();
                h_2.d("getConfiguration(...)", configuration);
                Locale newLocale = locale;
                // Sets the locale field and layout direction, then pushes the configuration back
                // to the same Resources.
                configuration.locale = newLocale;
                configuration.setLayoutDirection(locale);
                context.getResources().updateConfiguration(configuration, displayMetrics);
                Resources resources = context.getResources();
                h_2.d("getResources(...)", resources);
                Configuration resourceConfiguration = resources.getConfiguration();
                h_2.d("getConfiguration(...)", resourceConfiguration);
                // Applies the same language a second time through setLocale, which sets both the
                // locale and the layout direction.
                String resourceLanguage = (String) this.availableLanguages.get(this.languageIndex);
                newLocale = new Locale(resourceLanguage);
                resourceConfiguration.setLocale(newLocale);
                resources.updateConfiguration(resourceConfiguration, resources.getDisplayMetrics());
            }
        }

    }

}
