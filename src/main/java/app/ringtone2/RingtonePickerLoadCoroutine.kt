/*
 * Prepares a RingtonePickerViewModel: seeds its selection from the settings, loads the custom
 * section and ringtone types on Dispatchers.IO when configured, then sets loaded so observers know
 * loading is complete.
 */
package app.ringtone2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills the selection from the settings, loads the custom section and the
 * configured ringtone types on the IO dispatcher, then reports that loading finished.
 * */
suspend fun RingtonePickerLoadCoroutine(impl: RingtonePickerViewModel) {
    with(impl.settings) {
        with(impl.selected) {
            addAll(
                when (!enableMultipleSelection && ringtones.size > 1) {
                    true -> ringtones.take(1)
                    else -> ringtones
                }
            )
        }

        when (systemRingtonePicker?.customSection) {
            null -> Unit

            else -> {
                val id = Dispatchers.IO
                withContext(id) {
                    loadCustomSection(impl)
                }
            }
        }

        when (systemRingtonePicker?.ringtoneTypes) {
            null -> Unit

            else -> {
                // An empty type list skips loading, the same as null.
                when (systemRingtonePicker?.ringtoneTypes?.isNotEmpty()) {
                    false -> Unit

                    else -> {
                        val id = Dispatchers.IO
                        withContext(id) {
                            loadRingtones(impl, systemRingtonePicker?.ringtoneTypes!!)
                        }
                    }
                }
            }
        }
    }

    // Runs after both IO loads return, since withContext suspends until its block finishes.
    with(impl.loaded) {
        setValue(Unit)
    }
}
