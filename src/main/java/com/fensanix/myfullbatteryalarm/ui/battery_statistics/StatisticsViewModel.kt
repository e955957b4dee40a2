/*
 * Holds one MutableStateFlow for each value the statistics screen shows, and each is seeded so a
 * collector gets a value at once. The fields are public and writable, so the loaders emit straight
 * into them. all is built once, at construction, and holds these same flow objects, so an emit
 * into any field is also seen through it.
 */
package com.fensanix.myfullbatteryalarm.ui.battery_statistics

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The statistics screen's state, built by the DI. BatteryStatsLoader fills the battery values
 * (the fields of the battery broadcast, as app.battery.BatteryState holds them); StatisticsLoader
 * fills the capacity and the texts the screen shows. The seeds are the ones the DI lists.
 */
class StatisticsViewModel : ViewModel() {
    /**
     * A StateFlow drops an emit equal to its current value, so collectors see only changes, never
     * a repeat of the same reading.
     */
    val present = MutableStateFlow(false)
    val technology = MutableStateFlow("")
    val plugged = MutableStateFlow(1)
    val scale = MutableStateFlow(1)
    val percent = MutableStateFlow(0.1F)
    val health = MutableStateFlow(1)
    val status = MutableStateFlow(1)
    val level = MutableStateFlow(1)

    /** In millivolts. */
    val voltage = MutableStateFlow(1)

    /** In tenths of a degree Celsius. */
    val temperature = MutableStateFlow(1)
    val isCharging = MutableStateFlow(false)
    val isUsb = MutableStateFlow(false)
    val isAc = MutableStateFlow(false)

    /** The remaining capacity in percent, as BatteryManager reports it. */
    val capacity = MutableStateFlow(100)

    val healthText = MutableStateFlow("")
    val statusText = MutableStateFlow("")
    val pluggedText = MutableStateFlow("")
    val voltageText = MutableStateFlow("")
    val temperatureText = MutableStateFlow("")
    val chargeCounterText = MutableStateFlow("")
    val currentNowText = MutableStateFlow("")
    val currentAverageText = MutableStateFlow("")

    /** Every state, for a screen that redraws when any of them changes. */
    val all = listOf(
        present, technology, plugged, scale, percent, health, status, level, voltage, temperature,
        isCharging, isUsb, isAc, capacity, healthText, statusText, pluggedText, voltageText,
        temperatureText, chargeCounterText, currentNowText, currentAverageText
    )
}
