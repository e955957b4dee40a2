/*
 * Three cold flows, each mapping the app's Preferences snapshots to one typed setting. Each
 * collect chooses its key once from caseIndex, then collects upstream anew. For every snapshot it
 * emits the stored value, or the default when the key is unset.
 */
package app.sessions

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each stored snapshot to one String setting, chosen by caseIndex; an unset key reads as
 * defaultValue. Index 0 and 1 are the full and low tone URIs, 2 and 3 their titles (2 feeds the
 * home status text), and any other the low battery title.
 */
class DataMapper(
    private val upstream: Flow<Preferences>,
    private val defaultValue: String,
    private val caseIndex: Int
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Any index other than 0 to 3, such as 7 or -1, selects lowBatteryTitleKey.
        val key = when (caseIndex) {
            0 -> SettingsKeys.ringToneKey
            1 -> SettingsKeys.ringToneLowKey
            2 -> SettingsKeys.ringToneTitleFullKey
            3 -> SettingsKeys.ringToneTitleLowKey
            else -> SettingsKeys.lowBatteryTitleKey
        }
        upstream.collect { collector.emit(it[key] ?: defaultValue) }
    }
}

/**
 * Maps each stored snapshot to one Int setting, chosen by caseIndex; an unset key reads as
 * defaultValue. Index 3 (default 100) is the full level and 4 (default 10) the low level; 1 and 2
 * (default 5) are the repeat counts and 5 (default 0) the theme.
 */
class IntDataMapper(
    private val upstream: Flow<Preferences>,
    private val defaultValue: Int,
    private val caseIndex: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Index 0, negative indices and anything above 4 all select themePrefKey, not only 5.
        val key = when (caseIndex) {
            1 -> SettingsKeys.repeatForFullKey
            2 -> SettingsKeys.repeatForLowKey
            3 -> SettingsKeys.batteryValueKey
            4 -> SettingsKeys.batteryValueLowKey
            else -> SettingsKeys.themePrefKey
        }
        upstream.collect { collector.emit(it[key] ?: defaultValue) }
    }
}

/** Maps each stored snapshot to one Boolean setting through FlagCollector. */
class BooleanTransform(
    private val upstream: Flow<Preferences>,
    private val defaultValue: Boolean,
    private val caseIndex: Int
) : Flow<Boolean> {
    /**
     * Key choice and default handling are left to FlagCollector, which gets the downstream
     * collector, the default and the index.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(FlagCollector(collector, defaultValue, caseIndex))
}
