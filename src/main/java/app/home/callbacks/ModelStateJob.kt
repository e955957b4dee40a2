package app.home.callbacks

import app.sessions.SettingsKeys
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel

suspend fun modelStateJob(model: HomeViewModel) {
    val flow = SettingsKeys.buildFullBatteryState(model.settings)
    // Kind 0 sends each value to roundedLevel. The call suspends until the flow completes.
    flow.collect(StateCollector(model, 0))
}
