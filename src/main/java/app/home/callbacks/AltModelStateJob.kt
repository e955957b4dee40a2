package app.home.callbacks

import app.sessions.SettingsKeys
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel

suspend fun altModelStateJob(model: HomeViewModel) {
    val flow = SettingsKeys.buildThemeState(model.settings)
    // Kind 1 sends each value to statusText. A non-String value throws.
    flow.collect(StateCollector(model, 1))
}
