/*
 * Turns each stored preferences snapshot into one boolean flag, picked by an index, and passes
 * that flag on to the wrapped collector.
 */
package app.sessions

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class FlagCollector(
    private val delegate: FlowCollector<Boolean>,
    private val defaultValue: Boolean,
    private val caseIndex: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Indices 0 to 3 each pick their own key, and any other index, negative ones included,
        // reads the vibrate key.
        val preferenceKey = when (caseIndex) {
            0 -> SettingsKeys.actualFullChargeKey
            1 -> SettingsKeys.increaseVolumeSilentFullKey
            2 -> SettingsKeys.increaseVolumeSilentKey
            3 -> SettingsKeys.vibrateFullKey
            else -> SettingsKeys.vibrateKey
        }
        // An unset flag falls back to the default value
        delegate.emit(value[preferenceKey] ?: defaultValue)
    }
}
