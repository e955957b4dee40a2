/*
 * First picker page. buildItems assembles the user's own sounds, the device-sounds entry, the
 * default section and the system sounds by type, all from the view model. It reruns whenever the
 * loaded value changes or a file is added. Selection lives in each RingtoneItem while the list is
 * shown, and is copied into the view model's selected uris before a rebuild or leaving, since
 * buildItems resets every flag from those uris.
 */
package xyz.meltavan.ultimateringtonepicker.ui

import android.Manifest
import android.app.Activity
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.ringtone2.NavOptionsAction
import app.ringtone2.RingtonePickerUtils
import app.ringtone2.pickerViewModel
import app.ringtone2.takeCustomRingtone
import com.fensanix.myfullbatteryalarm.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.select.getSelectExtension
import extensions.findFastAdapter
import extensions.setUpClickListeners
import picker.EventHandler
import picker.LabelItem
import picker.RingtoneEntry
import pub.devrel.easypermissions.EasyPermissions
import ringtone.RingtoneItem
import xyz.meltavan.ultimateringtonepicker.databinding.UltimateRingtonePickerFragmentRingtoneBinding

/**
 * The picker's first page when the settings have a system picker: the user's own sounds (with an
 * entry that adds a file), the entry to the device's sounds, the default entries, and the system
 * sounds of each configured type. Opening the device's sounds asks for the read permission first.
 */
class SystemRingtoneFragment :
    Fragment(R.layout.ultimate_ringtone_picker_fragment_ringtone), EventHandler,
    EasyPermissions.PermissionCallbacks {

    val viewModel by lazy { pickerViewModel(this) }

    /**
     * Registered as a property, during construction, because the activity-result API needs
     * registration before the fragment starts.
     */
    private val openDocument =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            // A cancelled pick, or a result without a uri, is ignored.
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                addCustomRingtone(takeCustomRingtone(viewModel, uri))
            }
        }

    /**
     * Set only while the view exists; after onDestroyView a late document result rebuilds nothing.
     */
    private var itemAdapter: ItemAdapter<GenericItem>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = UltimateRingtonePickerFragmentRingtoneBinding.bind(view)
        val adapter = ItemAdapter<GenericItem>()
        itemAdapter = adapter
        val fastAdapter = FastAdapter.with(adapter)
        setUpClickListeners(fastAdapter, viewModel) { item ->
            (item as? LabelItem)?.onClick?.invoke()
        }
        binding.list.adapter = fastAdapter
        // The loaded value itself is not read; each change is a signal to rebuild from the view
        // model's lists.
        viewModel.loaded.observe(viewLifecycleOwner) {
            adapter.set(buildItems())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        itemAdapter = null
    }

    private fun buildItems(): List<GenericItem> {
        // Without a config there is no default section and no add-file line, and the own-sounds
        // section appears only when there are own sounds to show.
        val config = viewModel.settings.systemRingtonePicker
        // Every sound goes through entry, which resets its flag from viewModel.selected, so a
        // rebuilt list shows the kept selection and drops any selection not kept.
        val items = ArrayList<GenericItem>()
        val entry = { ringtone: RingtoneItem ->
            ringtone.isSelected = ringtone.uri in viewModel.selected
            RingtoneEntry(ringtone)
        }
        // A sound listed in another section is not listed again among the user's own sounds.
        val listed = HashSet<Uri>()
        // For example, an own sound whose uri is also a system sound, or the default uri, shows
        // only in that other section.
        viewModel.systemRingtones.values.forEach { list -> list.forEach { listed += it.uri } }
        config?.defaultSection?.let { listed += it.defaultUri ?: RingtonePickerUtils.defaultUri }
        val custom = viewModel.customRingtones.filter { it.uri !in listed }
        if (config?.customSection != null || custom.isNotEmpty()) {
            items += LabelItem(getString(R.string.urp_your_sounds))
            custom.forEach { items += entry(it) }
            if (config?.customSection != null) {
                items += LabelItem(getString(R.string.urp_add_sound)) {
                    RingtonePickerUtils.openAudioPicker(openDocument, requireContext())
                }
            }
        }
        items += LabelItem(getString(R.string.urp_device_sounds)) { openDeviceRingtones() }
        config?.defaultSection?.let { section ->
            items += LabelItem(getString(R.string.urp_default_section))
            if (section.showSilent) {
                items += entry(RingtoneItem(RingtonePickerUtils.emptyUri, getString(R.string.urp_silent)))
            }
            // Without a configured title or uri, the default line falls back to the standard title
            // and RingtonePickerUtils.defaultUri.
            val defaultTitle = section.defaultTitle ?: getString(R.string.urp_default_sound)
            items += entry(RingtoneItem(section.defaultUri ?: RingtonePickerUtils.defaultUri, defaultTitle))
        }
        // Sections follow the map's iteration order, and each type gets a header even when its
        // list is empty.
        for ((type, ringtones) in viewModel.systemRingtones) {
            items += LabelItem(getString(typeTitle(type)))
            ringtones.forEach { items += entry(it) }
        }
        // Every line gets its position as its id, so that ids given by the adapter cannot clash.
        items.forEachIndexed { index, item -> item.identifier = index.toLong() }
        return items
    }

    /**
     * Any type other than alarm or notification, TYPE_RINGTONE included, gets the ringtones title.
     */
    private fun typeTitle(type: Int): Int = when (type) {
        RingtoneManager.TYPE_ALARM -> R.string.urp_alarms
        RingtoneManager.TYPE_NOTIFICATION -> R.string.urp_notifications
        else -> R.string.urp_ringtones
    }

    /** The sounds selected in the list now. */
    private fun currentSelection(): List<RingtoneItem> =
        findFastAdapter(this)?.getSelectExtension()?.selectedItems
            ?.mapNotNull { (it as? RingtoneEntry)?.ringtone }
            .orEmpty()

    /** Keeps the list's selection in the view model, which rebuilds the list later. */
    private fun keepSelection() {
        // The set is replaced, not merged, so a sound deselected on this page drops out of it.
        viewModel.selected.clear()
        currentSelection().forEach { viewModel.selected += it.uri }
    }

    private fun addCustomRingtone(ringtone: RingtoneItem) {
        // Kept before the rebuild, because buildItems resets every flag from viewModel.selected;
        // taps since the last rebuild would otherwise be lost.
        keepSelection()
        viewModel.addSelection(listOf(ringtone))
        itemAdapter?.set(buildItems())
        viewModel.playRingtone(ringtone.uri)
    }

    private fun openDeviceRingtones() {
        // Kept so that this page, rebuilt on return, shows the same selection.
        keepSelection()
        viewModel.stopPlaying()
        val permission = audioPermission()
        // If the permission is already granted, the device page opens at once. Otherwise the
        // answer arrives through onRequestPermissionsResult and the EasyPermissions callbacks
        // below.
        if (EasyPermissions.hasPermissions(requireContext(), permission)) {
            showDeviceRingtones()
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.urp_permission_rationale),
                REQUEST_AUDIO,
                permission
            )
        }
    }

    private fun showDeviceRingtones() {
        @Suppress("UNCHECKED_CAST")
        val options = navOptions(NavOptionsAction.navOptions as NavOptionsBuilder.() -> Unit)
        findNavController().navigate(R.id.ringtone_picker_device, null, options)
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions is what makes onPermissionsGranted or onPermissionsDenied
        // run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only the audio request opens the device page.
        if (requestCode == REQUEST_AUDIO) {
            showDeviceRingtones()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Any denial only shows a message; the page stays as it was.
        Toast.makeText(requireContext(), R.string.urp_permission_denied, Toast.LENGTH_LONG).show()
    }

    override fun updateSelection() {
        // The selection is read before the preview stops. With nothing selected, the page stays
        // open and only the preview stops.
        val selection = currentSelection()
        viewModel.stopPlaying()
        if (selection.isNotEmpty()) {
            viewModel.finishSelection(selection)
        }
    }

    override fun onBackPressed(): Boolean {
        viewModel.stopPlaying()
        return findNavController().navigateUp()
    }

    companion object {
        private const val REQUEST_AUDIO = 1

        /** Audio files of other apps need READ_MEDIA_AUDIO from Android 13 on, storage before. */
        fun audioPermission(): String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_AUDIO
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
    }
}
