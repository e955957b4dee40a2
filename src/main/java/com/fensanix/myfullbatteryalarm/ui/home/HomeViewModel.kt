package com.fensanix.myfullbatteryalarm.ui.home

import androidx.lifecycle.ViewModel
import app.device.DataStoreContext
import app.sessions.SettingsKeys
import device.BatteryRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The home screen's view model, built by the DI with the app's repositories. The callbacks emit
 * into one state under one name (roundedLevel, statusText, sliderValue, chargingState,
 * enabledState) and the fragment collects the same state under another (flow, secondFlow,
 * viewState, statusState, flagState).
 */
class HomeViewModel(
    val settings: SettingsKeys,
    val batteryFlowSource: BatteryRepository,
    val networkFlowSource: DataStoreContext
) : ViewModel() {

    /** The saved full-alarm level (DataStore batteryValue; 100 until it is read). */
    val roundedLevel = MutableStateFlow(100)

    /** The saved alarm sound, as the stored URI text. */
    val statusText = MutableStateFlow("")

    /** The current battery level in percent, rounded. */
    val sliderValue = MutableStateFlow(0)

    /**
     * Whether the device is charging, sent again with each battery broadcast (not only when it
     * changes), so that the warning is weighed against each new level.
     */
    val chargingState = MutableSharedFlow<Boolean>(replay = 1)

    /** Whether a network with internet is available. */
    val enabledState = MutableStateFlow(false)

    /** roundedLevel, as the fragment collects it for the slider. */
    val flow: MutableStateFlow<Int> get() = roundedLevel

    /** roundedLevel, as the fragment collects it for its default limit. */
    val eventState: MutableStateFlow<Int> get() = roundedLevel

    /** statusText, as the fragment collects it for the ringtone picker. */
    val secondFlow: MutableStateFlow<String> get() = statusText

    /** sliderValue, as the fragment collects it for the battery label. */
    val viewState: MutableStateFlow<Int> get() = sliderValue

    /** chargingState, as the fragment collects it for the warning. */
    val statusState: MutableSharedFlow<Boolean> get() = chargingState

    /** enabledState, as the fragment collects it. */
    val flagState: MutableStateFlow<Boolean> get() = enabledState
}
