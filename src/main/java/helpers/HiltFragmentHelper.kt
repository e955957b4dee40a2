/*
 * Applies the saved app language to a screen's context through the shared LanguageConfig.
 */
package helpers

import android.content.Context
import app.consent.LanguageConfig

/** Screen set-up shared by the fragments: the statistics screen calls it when its view is made. */
object HiltFragmentHelper {

    /** Applies the saved language to the context's resources, as the home screen does. */
    @JvmStatic
    fun prepare(context: Context) {
        // Creates the shared instance on first use; later calls reuse it.
        if (LanguageConfig.instance == null) {
            LanguageConfig.instance = LanguageConfig()
        }
        LanguageConfig.instance?.updateLanguage2(context)
    }
}
