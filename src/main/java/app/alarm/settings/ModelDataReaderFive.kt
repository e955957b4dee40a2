/*
 * Maps the session DataStore through IntDataMapper (imported as IntTransform), wraps the result in
 * FlowCombiner with a SessionReadRecovery, and collects it into ViewModelCollector for the view
 * model.
 */
package app.alarm.settings

import app.sessions.FlowCombiner
import app.sessions.IntDataMapper as IntTransform
import app.sessions.SessionReadRecovery
import app.sessions.dataStore as sessionDataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

class ModelDataReaderFive(private val viewModel: SettingsViewModel) {
    suspend fun read() {
        val prefs = with(viewModel.settingsKeys) {
            IntTransform(context.sessionDataStore.data, 10, 4)
        }
        FlowCombiner(prefs, SessionReadRecovery(3, null, 7))
            .collect(ViewModelCollector(viewModel, 6))
    }
}
