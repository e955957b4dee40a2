/*
 * Maps the session DataStore through DataMapper, wraps it in FlowCombiner with a
 * SessionReadRecovery, and collects it into a SearchCollector that is given the view model and the
 * caller's text.
 */
package app.alarm.settings

import app.sessions.FlowCombiner
import app.sessions.DataMapper
import app.sessions.SessionReadRecovery
import app.sessions.dataStore as sessionDataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

class ModelTextDataReader(private val viewModel: SettingsViewModel, private val text: String) {
    suspend fun read() {
        val prefs = with(viewModel.settingsKeys) {
            DataMapper(context.sessionDataStore.data, "", 0)
        }
        FlowCombiner(prefs, SessionReadRecovery(3, null, 8))
            .collect(SearchCollector(viewModel, text, 0))
    }
}
