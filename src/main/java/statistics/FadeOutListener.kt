/*
 * Animator listener that hides the loading view when the fade ends.
 */
package statistics

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.fensanix.myfullbatteryalarm.ui.battery_statistics.StatisticsFragment

/** Hides the statistics screen's loading view once it has faded out. */
class FadeOutListener(private val fragment: StatisticsFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // The binding is null once the view is gone, and then nothing happens.
        fragment.binding?.loadingView?.visibility = View.GONE
    }
}
