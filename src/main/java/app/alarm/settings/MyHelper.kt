/*
 * Shows the settings screen's interstitial by walking a context back to the MainActivity that
 * hosts it.
 */
package app.alarm.settings

import android.content.Context
import android.content.ContextWrapper
import com.fensanix.myfullbatteryalarm.MainActivity

/** The kinds of ad the settings screen asks for. */
enum class AdsType { INTERSTITIAL }

/** Shows ads for the settings screen through the MainActivity that hosts it. */
object MyHelper {
    /**
     * Finds the MainActivity behind context (a fragment's context wraps it) and has it show its
     * interstitial; MainActivity decides whether the user is shown one.
     */
    fun showAd(context: Context, type: AdsType) {
        var base = context
        // Unwraps one layer at a time; if the chain ends without a MainActivity, the safe cast
        // below yields null and no ad is asked for.
        while (base !is MainActivity && base is ContextWrapper) {
            base = base.baseContext
        }
        when (type) {
            AdsType.INTERSTITIAL -> (base as? MainActivity)?.showInterstitialAd()
        }
    }
}
