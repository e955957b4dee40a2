package app.home.callbacks

import app.prefs.ListFormatter
import app.sessions.DataStoreProvider
import app.sessions.SaveFullRingToneTitleSetting
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel

suspend fun namedAltActionJob(model: HomeViewModel, name: String) {
    val settings = model.settings
    // The name is stored as-is through SaveFullRingToneTitleSetting.
    ListFormatter.save(DataStoreProvider.get(settings.context), SaveFullRingToneTitleSetting(name))
}
