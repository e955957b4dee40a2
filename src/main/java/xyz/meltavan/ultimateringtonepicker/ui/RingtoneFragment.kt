/*
 * Shows one category of ringtones in a FastAdapter list and turns the list's selection into a
 * picker result. onViewCreated reads the category from the arguments and picks a source: folders
 * use a LiveData cached in the shared view model and filled on the IO dispatcher, while other
 * categories map the device ringtone LiveData. The EventHandler callbacks finish the picker,
 * return the selection to the picker screen, or stop playback. The companion tracks the started
 * instance.
 */
package xyz.meltavan.ultimateringtonepicker.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.select.getSelectExtension
import extensions.findFastAdapter
import extensions.setUpClickListeners
import kotlinx.coroutines.launch
import picker.EventHandler
import picker.RingtoneEntry
import kotlinx.coroutines.Dispatchers
import ringtone.RingtoneItem
import com.fensanix.myfullbatteryalarm.R
import app.ringtone2.RingtonePickerViewModel
import app.ringtone2.pickerViewModel
import xyz.meltavan.ultimateringtonepicker.UltimateRingtonePicker
import xyz.meltavan.ultimateringtonepicker.databinding.UltimateRingtonePickerFragmentRingtoneBinding

/**
 * The fragment that lists the ringtones of one category
 */
internal class RingtoneFragment :
    Fragment(R.layout.ultimate_ringtone_picker_fragment_ringtone), EventHandler {

    /**
     * Scoped to the picker's graph entry, so the folder cache and the selection are shared by every
     * category page and outlive this fragment.
     */
    val viewModel: RingtonePickerViewModel by lazy { pickerViewModel(this) }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val dataBinding = UltimateRingtonePickerFragmentRingtoneBinding.bind(view)
        val sectionAdapter = ItemAdapter<GenericItem>()
        val fastAdapter = FastAdapter.with(sectionAdapter).apply {
            setUpClickListeners(this, viewModel, null)
        }
        dataBinding.list.adapter = fastAdapter

        // requireArguments throws IllegalStateException when the fragment has no arguments; a
        // missing category_id reads as 0.
        val args = requireArguments()
        val categoryType =
            args.getSerializable("category_type") as UltimateRingtonePicker.RingtoneCategoryType
        val categoryId = args.getLong("category_id")

        val categoryRingtones: LiveData<List<RingtoneItem>> = viewModel.run {
            when (categoryType) {
                UltimateRingtonePicker.RingtoneCategoryType.Folder -> {
                    // Folder contents are loaded once and cached by folder id
                    var liveData = folderRingtones[categoryId]
                    if (liveData == null) {
                        val newLiveData = MutableLiveData<List<RingtoneItem>>()
                        folderRingtones[categoryId] = newLiveData
                        // viewModelScope keeps the query running if this view is destroyed;
                        // postValue delivers the list to observers on the main thread.
                        viewModelScope.launch(Dispatchers.IO) {
                            newLiveData.postValue(getFolderRingtones(categoryId))
                        }
                        liveData = newLiveData
                    }
                    liveData
                }
                else -> deviceRingtones.map { ringtones ->
                    ringtones.getCategoryRingtones(categoryType, categoryId)
                }
            }
        }
        // Tied to the view's lifecycle; each emission replaces the whole list, and after a restore
        // the saved selection is reapplied to the new items.
        categoryRingtones.observe(viewLifecycleOwner) { ringtones ->
            sectionAdapter.set(ringtones.map { RingtoneEntry(it) })
            if (bundle != null) {
                fastAdapter.withSavedInstanceState(bundle, "selection")
            }
        }
    }

    /**
     * The key joins "bundle_selections" with the "selection" prefix that onViewCreated passes to
     * withSavedInstanceState; if no adapter is found, nothing is saved.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        findFastAdapter(this)?.let { adapter ->
            bundle.putLongArray(
                "bundle_selections" + "selection",
                adapter.getSelectExtension().selectedItems.map { it.identifier }.toLongArray()
            )
        }
    }

    override fun updateSelection() {
        // Only RingtoneEntry items count; with no adapter the selection is an empty list.
        val newSelection = findFastAdapter(this)?.let { adapter ->
            adapter.getSelectExtension().selectedItems.mapNotNull { item ->
                (item as? RingtoneEntry)?.ringtone
            }
        }.orEmpty()

        if (newSelection.isNotEmpty()) {
            // A null systemRingtonePicker ends the picker with this selection; otherwise the
            // selection is added and navigation pops back to ultimate_ringtone_picker, keeping it
            // on the stack.
            if (viewModel.settings.systemRingtonePicker == null) {
                viewModel.stopPlaying()
                viewModel.finishSelection(newSelection)
            } else {
                viewModel.addSelection(newSelection)
                findNavController().popBackStack(R.id.ultimate_ringtone_picker, false)
            }
        } else {
            // With nothing selected, playback stops and no result is produced.
            viewModel.stopPlaying()
        }
    }

    override fun onBackPressed(): Boolean {
        viewModel.stopPlaying()
        // Returns navigateUp's result, which is false when there is nothing to go up to.
        return findNavController().navigateUp()
    }

    override fun onStart() {
        super.onStart()
        currentInstance = this
    }

    override fun onStop() {
        super.onStop()
        // The identity check stops a fragment that stops after another has started from clearing
        // the newer reference.
        if (currentInstance === this) currentInstance = null
    }

    companion object {
        /**
         * Points at the most recently started fragment until that one stops, then holds null.
         */
        internal var currentInstance: RingtoneFragment? = null
    }
}
