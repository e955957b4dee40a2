/*
 * Declares the single preferences DataStore and the helpers around it. The delegate creates the
 * store on first access and returns the same one afterwards, so all three DataStoreProvider
 * accessors hand out one instance. write takes an edit body as a plain Function2 whose last
 * parameter is a Continuation, which matches how a suspend lambda is typed on the JVM, so the cast
 * lets edit run it. write then returns the preferences as written.
 */
package app.sessions

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlin.coroutines.Continuation

/**
 * The app's one preferences DataStore (one instance per file, or DataStore throws). Old settings
 * files are carried over by SharedPreferencesMigration. Callers also reach it as
 * DataStoreProvider.getDataStore/get/dataStore.
 */
@Suppress("UNCHECKED_CAST")
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "settings",
    produceMigrations = SharedPreferencesMigration.SHARED_PREFERENCES_MIGRATION
        as (Context) -> List<DataMigration<Preferences>>
)

/**
 * Runs one of the Save*Setting edit lambdas (compiled `edit { it[key] = value }` bodies) on the
 * store and suspends until it is written.
 */
@Suppress("UNCHECKED_CAST")
suspend fun DataStore<Preferences>.write(
    transform: Function2<MutablePreferences, Continuation<Unit>, Any?>
): Preferences = edit(transform as suspend (MutablePreferences) -> Unit)

object DataStoreProvider {
    /** Whether notifications are on; read with true as the default. */
    @JvmField
    val NOTIFICATION_FLAG_KEY = booleanPreferencesKey("notification_flag")

    @JvmStatic
    fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore

    @JvmStatic
    fun get(context: Context): DataStore<Preferences> = context.dataStore

    @JvmStatic
    fun dataStore(context: Context): DataStore<Preferences> = context.dataStore
}
