/*
 * Picker page that lists the device's sounds as navigation lines: an all-sounds line, then headed
 * sections for artists, albums and folders. The list is rebuilt whole from the view model's
 * device-sound value each time that value changes. A tap on a line opens the category page with
 * that line's kind and id. Nothing here is selectable, so OK and back only stop the preview, and
 * back also leaves the page.
 */
package xyz.meltavan.ultimateringtonepicker.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.ringtone2.DeviceCategory
import app.ringtone2.DeviceRingtones
import app.ringtone2.NavOptionsAction
import app.ringtone2.pickerViewModel
import com.fensanix.myfullbatteryalarm.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import extensions.setUpClickListeners
import picker.EventHandler
import picker.LabelItem
import xyz.meltavan.ultimateringtonepicker.UltimateRingtonePicker.RingtoneCategoryType
import xyz.meltavan.ultimateringtonepicker.databinding.UltimateRingtonePickerFragmentRingtoneBinding

/**
 * The device's sounds by category: all of them, then by artist, album and folder. Each entry
 * opens a category page ([RingtoneFragment]). Reading them needs the audio (or storage) read
 * permission, which is asked for before this page opens.
 */
class DeviceRingtoneFragment :
    Fragment(R.layout.ultimate_ringtone_picker_fragment_ringtone), EventHandler {

    /**
     * Created on first access, in onViewCreated.
     */
    val viewModel by lazy { pickerViewModel(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = UltimateRingtonePickerFragmentRingtoneBinding.bind(view)
        val adapter = ItemAdapter<GenericItem>()
        val fastAdapter = FastAdapter.with(adapter)
        // Header lines have no onClick, so tapping them does nothing.
        setUpClickListeners(fastAdapter, viewModel) { item ->
            (item as? LabelItem)?.onClick?.invoke()
        }
        binding.list.adapter = fastAdapter
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and start
        // again with a new one.
        viewModel.deviceRingtones.observe(viewLifecycleOwner) { ringtones ->
            adapter.set(buildItems(ringtones))
        }
    }

    private fun buildItems(ringtones: DeviceRingtones): List<GenericItem> {
        val items = ArrayList<GenericItem>()
        // The all-sounds line is always added, even for zero sounds, and opens the All category
        // with id 0.
        items += LabelItem(getString(R.string.urp_all_sounds, ringtones.all.size)) {
            openCategory(RingtoneCategoryType.All, 0L)
        }
        section(items, R.string.urp_artists, ringtones.artists)
        section(items, R.string.urp_albums, ringtones.albums)
        section(items, R.string.urp_folders, ringtones.folders)
        return items
    }

    private fun section(items: MutableList<GenericItem>, title: Int, categories: List<DeviceCategory>) {
        // An empty group adds neither its header nor any lines.
        if (categories.isEmpty()) return
        items += LabelItem(getString(title))
        for (category in categories) {
            // A blank or whitespace-only name shows the unknown text; the line also shows the
            // group's sound count.
            val name = category.name.ifBlank { getString(R.string.urp_unknown) }
            items += LabelItem(getString(R.string.urp_category, name, category.ringtones.size)) {
                openCategory(category.type, category.id)
            }
        }
    }

    private fun openCategory(type: RingtoneCategoryType, id: Long) {
        @Suppress("UNCHECKED_CAST")
        val options = navOptions(NavOptionsAction.navOptions as NavOptionsBuilder.() -> Unit)
        // The kind goes into the bundle as the enum itself, and the id as a Long.
        findNavController().navigate(
            R.id.ringtone_picker_category,
            bundleOf("category_type" to type, "category_id" to id),
            options
        )
    }

    /** Nothing is picked on this page itself; OK only stops a preview. */
    override fun updateSelection() {
        viewModel.stopPlaying()
    }

    override fun onBackPressed(): Boolean {
        viewModel.stopPlaying()
        return findNavController().navigateUp()
    }
}
