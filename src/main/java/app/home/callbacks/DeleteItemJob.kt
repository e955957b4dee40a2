package app.home.callbacks

import app.prefs.ListFormatter
import app.sessions.DataStoreProvider
import app.sessions.SaveBatteryValueSetting
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel

suspend fun deleteItemJob(model: HomeViewModel, position: Int) {
    val settings = model.settings
    // The position is stored through SaveBatteryValueSetting in the settings context's data store.
    ListFormatter.save(DataStoreProvider.get(settings.context), SaveBatteryValueSetting(position))
}
