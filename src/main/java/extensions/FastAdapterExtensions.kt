/*
 * Wires a picker list's taps. The select extension is set to single or multiple choice from the
 * picker settings. The click listener then previews or stops sounds and passes any other line to
 * the caller's handler.
 */
package extensions

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ringtone2.RingtonePickerViewModel
import com.fensanix.myfullbatteryalarm.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.select.getSelectExtension
import picker.RingtoneEntry

/**
 * The adapter of a picker page's list, or null before the page has a view.
 */
@Suppress("UNCHECKED_CAST")
fun findFastAdapter(fragment: Fragment): FastAdapter<GenericItem>? =
    fragment.view?.findViewById<RecyclerView>(R.id.list)?.adapter as? FastAdapter<GenericItem>

/**
 * Makes the sounds of a picker list selectable (one or several, as the settings say) and plays a
 * sound when it gets selected, or stops the preview when it is deselected. Taps on other items go
 * to [onOtherItemClick].
 */
fun setUpClickListeners(
    fastAdapter: FastAdapter<GenericItem>,
    viewModel: RingtonePickerViewModel,
    onOtherItemClick: ((GenericItem) -> Unit)?
) {
    val multiple = viewModel.settings.enableMultipleSelection
    fastAdapter.getSelectExtension().apply {
        isSelectable = true
        multiSelect = multiple
        // Deselection is allowed only with multiple choice, so in single mode a tap on the
        // selected sound keeps it selected and plays it again.
        allowDeselection = multiple
        selectWithItemUpdate = true
    }
    fastAdapter.onClickListener = { _, _, item, _ ->
        if (item is RingtoneEntry) {
            // isSelected already holds the state after this tap, because the select extension
            // handles the click first.
            if (item.isSelected) {
                viewModel.playRingtone(item.ringtone.uri)
            } else {
                viewModel.stopPlaying()
            }
        } else {
            onOtherItemClick?.invoke(item)
        }
        false
    }
}
