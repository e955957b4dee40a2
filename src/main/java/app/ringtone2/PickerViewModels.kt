/*
 * Resolves the one RingtonePickerViewModel that all picker pages share by keeping it in the
 * navigation graph's back-stack entry.
 */
package app.ringtone2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.fensanix.myfullbatteryalarm.R

/**
 * The view model of the picker that shows [page]: the one [RingtonePickerFragment] keeps in the
 * back-stack entry of the picker's navigation graph.
 */
fun pickerViewModel(page: Fragment): RingtonePickerViewModel {
    // The page must be a direct child of RingtonePickerFragment; any other parent makes this cast
    // throw.
    val host = page.requireParentFragment() as RingtonePickerFragment
    val entry = NavHostFragment.findNavController(page).getBackStackEntry(R.id.ringtone_picker_nav)
    // Without host arguments or a "settings" parcelable among them, the default settings are used.
    val settings = host.arguments?.let {
        @Suppress("DEPRECATION")
        it.getParcelable<RingtonePickerSettings>("settings")
    } ?: RingtonePickerSettings()
    // ViewModelProvider returns the model already in the entry's store if there is one, so the
    // factory and settings only matter on the first call.
    return ViewModelProvider(entry.viewModelStore, ViewModelFactory(host, settings), entry.defaultViewModelCreationExtras)
        .get(RingtonePickerViewModel::class.java)
}
