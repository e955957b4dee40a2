/*
 * Writes name to the data store for the model settings' context as a SaveFullRingToneTitleSetting
 * whose second argument is null.
 */
package app.home.callbacks

import app.sessions.write
import app.sessions.DataStoreProvider
import app.sessions.SaveFullRingToneTitleSetting
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel

suspend fun namedAltActionJob(model: HomeViewModel, name: String) {
    val settings = model.settings
    DataStoreProvider.get(settings.context).write(SaveFullRingToneTitleSetting(name, null))
}
