/*
 * Emits one enabled flag into the view model's enabledState.
 */
package app.home.callbacks

import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel

suspend fun enabledFlagJob(model: HomeViewModel, enabled: Boolean) {
    model.enabledState.emit(enabled)
}
