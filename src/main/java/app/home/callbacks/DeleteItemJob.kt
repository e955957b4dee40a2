package app.home.callbacks

import app.sessions.write
import app.sessions.DataStoreProvider
import app.sessions.SaveBatteryValueSetting
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel

suspend fun deleteItemJob(model: HomeViewModel, position: Int) {
    val settings = model.settings
    // The position is stored through SaveBatteryValueSetting in the settings context's data store.
    DataStoreProvider.get(settings.context).write(SaveBatteryValueSetting(position, null))
}
