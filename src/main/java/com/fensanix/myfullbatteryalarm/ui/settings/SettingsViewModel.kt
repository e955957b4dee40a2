package com.fensanix.myfullbatteryalarm.ui.settings

import androidx.lifecycle.ViewModel
import app.sessions.SettingsKeys

/** The settings screen's view model, built by the DI with the settings repository. */
class SettingsViewModel(val settingsKeys: SettingsKeys) : ViewModel()
