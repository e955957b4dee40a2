/*
 * Routes a click on the ringtone picker dialog by its type: 0 asks the dialog to close if idle,
 * and any other value makes the nested primary fragment update its selection.
 */
package app.ringtone2

import android.view.View
import picker.EventHandler

internal class RingtonePickerClickListener(
    private val owner: RingtonePickerDialogFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> owner.dismissIfIdle()

            else -> {
                ((owner.childFragmentManager.findFragmentByTag("ringtone_picker") as RingtonePickerFragment)
                    .childFragmentManager.primaryNavigationFragment as? EventHandler)?.updateSelection()
            }
        }
    }

}
