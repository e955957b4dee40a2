/*
 * Click listener for the picker activity's two buttons. It finds the page shown now through the
 * picker fragment's primary navigation fragment.
 */
package picker

import android.view.View
import app.ringtone2.RingtonePickerFragment
import xyz.meltavan.ultimateringtonepicker.RingtonePickerActivity

/**
 * The buttons of [RingtonePickerActivity]: code 0 (select) hands the current page's selection on,
 * code 1 (cancel) goes back one page, or closes the activity on the first page.
 */
class PickerButtonClickListener(
    private val activity: RingtonePickerActivity,
    private val code: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val picker = activity.supportFragmentManager.findFragmentByTag("ringtone_picker") as? RingtonePickerFragment
        // If the picker fragment or its page is missing, select does nothing and cancel closes the
        // activity.
        val page = picker?.childFragmentManager?.primaryNavigationFragment as? EventHandler
        when (code) {
            0 -> page?.updateSelection()
            else -> if (page == null || !page.onBackPressed()) activity.finish()
        }
    }
}
