package com.fensanix.myfullbatteryalarm.ui.battery_statistics

import androidx.lifecycle.ViewModel

/** The statistics screen's view model, built by the DI. */
class StatisticsViewModel : ViewModel()
