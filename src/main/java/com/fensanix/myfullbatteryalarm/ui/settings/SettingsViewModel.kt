/*
 * Keeps every setting shown on the settings screen in a flow that is filled asynchronously, so the
 * fragment can collect it. Flags are replay-one shared flows that stay empty until a value is
 * emitted; numbers and strings are state flows that start from fixed defaults. The init block
 * starts one coroutine per setting in viewModelScope, and each passes this model on so its reader
 * can write into the matching state. The fragment reads those states through alias properties,
 * several of which return the same flow object. showMessage sets message.
 */
package com.fensanix.myfullbatteryalarm.ui.settings

import android.media.RingtoneManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alarm.settings.ModelDataReader
import app.alarm.settings.ModelDataReaderFive
import app.alarm.settings.ModelDataReaderFour
import app.alarm.settings.ModelDataReaderOne
import app.alarm.settings.ModelDataReaderThree
import app.alarm.settings.ModelDataReaderTwo
import app.alarm.settings.ModelDataSwitchA
import app.alarm.settings.ModelDataSwitchB
import app.alarm.settings.ModelTextDataReader
import app.alarm.settings.ObserveSettingsCoroutine
import app.alarm.settings.ViewModelSetter
import app.alarm.settings.loadFlagSettings
import app.alarm.settings.loadSettings
import app.alarm.settings.lookupSettings
import app.alarm.settings.refreshSettings
import app.sessions.BooleanTransform
import app.sessions.FlowCombiner
import app.sessions.SessionReadRecovery
import app.sessions.SettingsKeys
import app.sessions.dataStore
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The settings screen's view model, built by the DI with the settings repository. The readers
 * started in init copy each stored setting into one state (flagA..E, intA..E, textA..D, written
 * from Java through ViewModelSetter and ViewModelStringSetter); the fragment's collectors and
 * binders read the same states under the names they use.
 */
class SettingsViewModel(val settingsKeys: SettingsKeys) : ViewModel() {
    /** The repository, as the savers and ObserveSettingsCoroutine name it. */
    val dataStoreProvider: SettingsKeys get() = settingsKeys

    /** The repository, as loadSettings, lookupSettings, loadFlagSettings and refreshSettings name it. */
    val settingsRepository: SettingsKeys get() = settingsKeys

    // The flags hold no value until the store's arrives: the check boxes they are shown on save
    // what they are set to. They never suspend an emit (the readers emit from Java and do not
    // wait).
    /** Alarm only at an actual full charge (ModelDataReader). */
    @JvmField val flagA = flagState()

    /** Increase the volume in silent mode, full alarm (ModelDataReaderOne). */
    @JvmField val flagB = flagState()

    /** Increase the volume in silent mode, low alarm (ModelDataReaderTwo). */
    @JvmField val flagC = flagState()

    /** Vibrate, full alarm (loadFlagSettings). */
    @JvmField val flagD = flagState()

    /** Vibrate, low alarm (ViewModelSetter's last kind, started in init). */
    @JvmField val flagE = flagState()

    /** Repeat choice of the full alarm (ModelDataReaderThree). */
    @JvmField val intA = MutableStateFlow(5)

    /** Repeat choice of the low alarm (ModelDataReaderFour). */
    @JvmField val intB = MutableStateFlow(5)

    /** Theme index: 0 light, 1 dark, 2 system (ModelDataSwitchA). */
    @JvmField val intC = MutableStateFlow(0)

    /** Low battery alarm level (ModelDataReaderFive). */
    @JvmField val intD = MutableStateFlow(10)

    /** Full battery alarm level, set on the home screen (refreshSettings). */
    @JvmField val intE = MutableStateFlow(100)

    /** Title of the full alarm's tone (ModelDataSwitchB). */
    @JvmField val textA = MutableStateFlow("")

    /** Title of the low alarm's tone (loadSettings). */
    @JvmField val textB = MutableStateFlow("")

    /** URI of the full alarm's tone, or the default alarm tone (ModelTextDataReader). */
    @JvmField val textC = MutableStateFlow("")

    /** URI of the low alarm's tone, or the default alarm tone (lookupSettings). */
    @JvmField val textD = MutableStateFlow("")

    /** The notifications flag (ObserveSettingsCoroutine). */
    val mCheckBoxState = MutableStateFlow(true)

    /** The message the settings screen shows briefly after it is built (showMessage). */
    val message = MutableStateFlow("")

    // The names the fragment's collectors and binders read the states under.
    val fields: StateFlow<Int> get() = intC
    /**
     * flow and fullBatteryLabel both return intA, and preference and lowBatteryDetail both return
     * intB, so one write to either state reaches the collectors under both names.
     */
    val flow: StateFlow<Int> get() = intA
    val fullBatteryLabel: StateFlow<Int> get() = intA
    val preference: StateFlow<Int> get() = intB
    val lowBatteryDetail: StateFlow<Int> get() = intB
    val alarm: StateFlow<Int> get() = intD
    /**
     * fieldChanges is typed only as Flow, so callers can collect intE but cannot read a current
     * value from it without collecting.
     */
    val fieldChanges: Flow<Int> get() = intE
    val events: StateFlow<String> get() = textC
    val state: StateFlow<String> get() = textD
    val mTextViewState: StateFlow<String> get() = textA
    val lowBatteryTitle: StateFlow<String> get() = textB
    /**
     * The flag aliases expose the shared flows as read-only; a collector gets the last emitted
     * value on subscribing and nothing at all before the first emit.
     */
    val fullBatteryCheckBoxAndLabel: SharedFlow<Boolean> get() = flagD
    val fullBatteryChecked: SharedFlow<Boolean> get() = flagB
    val lowBatteryCheckBoxAndLabel: SharedFlow<Boolean> get() = flagE
    val lowBatteryChecked: SharedFlow<Boolean> get() = flagC

    /**
     * Each launch runs on its own, so the order of the launches does not set the order in which
     * values arrive; all of them are cancelled when viewModelScope is cleared with the view model.
     */
    init {
        // The tone URIs fall back to the default alarm tone, the one the players use when none
        // is stored.
        val defaultTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
        val model = this
        viewModelScope.launch { ModelDataReader(model).read() }
        viewModelScope.launch { ModelDataReaderOne(model).read() }
        viewModelScope.launch { ModelDataReaderTwo(model).read() }
        viewModelScope.launch { ModelDataReaderThree(model).read() }
        viewModelScope.launch { ModelDataReaderFour(model).read() }
        viewModelScope.launch { ModelDataReaderFive(model).read() }
        viewModelScope.launch { ModelDataSwitchA(model).read() }
        viewModelScope.launch { ModelDataSwitchB(model).read() }
        viewModelScope.launch { ModelTextDataReader(model, defaultTone).read() }
        viewModelScope.launch { ObserveSettingsCoroutine(model) }
        viewModelScope.launch { loadFlagSettings() }
        viewModelScope.launch { loadSettings() }
        viewModelScope.launch { lookupSettings(defaultTone) }
        viewModelScope.launch { refreshSettings() }
        // flagE's reader: vibrateKey (FlagCollector's last index) with its I/O default, true.
        viewModelScope.launch {
            // collect suspends this coroutine until the combined flow ends or viewModelScope is
            // cancelled, handing each value to ViewModelSetter.
            FlowCombiner(BooleanTransform(settingsKeys.context.dataStore.data, true, 4), SessionReadRecovery(13))
                .collect(ViewModelSetter(model, 11))
        }
    }

    /**
     * replay = 1 with DROP_OLDEST means an emit replaces the replayed value instead of suspending,
     * so tryEmit always succeeds; for example, emitting true and then false before any collector
     * exists leaves a later collector seeing only false.
     */
    private fun flagState() = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Keeps message for the settings screen, which shows it with showAlarmMessage. */
    fun showMessage(message: String) {
        // message is a StateFlow, which skips values equal to the current one, so showing the same
        // text twice in a row does not reach collectors a second time.
        this.message.value = message
    }
}
