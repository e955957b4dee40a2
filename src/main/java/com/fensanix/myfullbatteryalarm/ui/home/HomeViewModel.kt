package com.fensanix.myfullbatteryalarm.ui.home

import androidx.lifecycle.ViewModel
import app.device.DataStoreContext
import app.sessions.SettingsKeys
import device.BatteryRepository

/** The home screen's view model, built by the DI with the app's repositories. */
class HomeViewModel(
    val settingsKeys: SettingsKeys,
    val batteryRepository: BatteryRepository,
    val dataStoreContext: DataStoreContext
) : ViewModel()
