/*
 * Maps the session DataStore through BooleanTransform constructed with true, wraps it in
 * FlowCombiner with a SessionReadRecovery, and collects every emission into ViewModelCollector.
 */
package app.alarm.settings

import app.sessions.FlowCombiner
import app.sessions.BooleanTransform
import app.sessions.SessionReadRecovery
import app.sessions.dataStore as sessionDataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

class ModelDataReaderOne(private val viewModel: SettingsViewModel) {
    suspend fun read() {
        val prefs = with(viewModel.settingsKeys) {
            BooleanTransform(context.sessionDataStore.data, true, 1)
        }
        // read() suspends here until collection ends.
        FlowCombiner(prefs, SessionReadRecovery(3, null, 2))
            .collect(ViewModelCollector(viewModel, 1))
    }
}
