/*
 * Tests two parts of the settings store: old SharedPreferences files are moved into a new
 * preferences DataStore by the app's migrations, and FlowCombiner with a SessionReadRecovery turns
 * IOException into a default value while other exceptions pass through.
 */
package app.sessions

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun oldPreferenceFilesMoveIntoTheStore() = runBlocking {
        // Each old value sits in its own file, named like its key; commit writes it synchronously,
        // so it exists before the store is built.
        context.getSharedPreferences("repeatForLow", Context.MODE_PRIVATE).edit().putInt("repeatForLow", 3).commit()
        context.getSharedPreferences("batteryValue", Context.MODE_PRIVATE).edit().putInt("batteryValue", 90).commit()
        @Suppress("UNCHECKED_CAST")
        val store = PreferenceDataStoreFactory.create(
            migrations = SharedPreferencesMigration.SHARED_PREFERENCES_MIGRATION.invoke(context) as List<androidx.datastore.core.DataMigration<androidx.datastore.preferences.core.Preferences>>
        ) { File(context.filesDir, "migrated.preferences_pb") }

        // The first read runs the migrations before it emits.
        val stored = store.data.first()

        assertEquals(3, stored[SettingsKeys.repeatForLowKey])
        assertEquals(90, stored[SettingsKeys.batteryValueKey])
    }

    @Test
    fun aReadErrorGivesTheDefaultOnlyForIoErrors() = runBlocking {
        val broken = flow<Int> { throw IOException("disk") }
        // The test expects 100 for a last argument of 6 and 10 for 7.
        assertEquals(100, FlowCombiner(broken, SessionReadRecovery(3, null, 6)).first())
        assertEquals(10, FlowCombiner(broken, SessionReadRecovery(3, null, 7)).first())

        val failing = flow<Int> { throw IllegalStateException("bug") }
        // A non-IO exception comes out of first unchanged.
        assertThrows(IllegalStateException::class.java) {
            runBlocking { FlowCombiner(failing, SessionReadRecovery(3, null, 6)).first() }
        }
        // Makes the runBlocking result Unit, which JUnit needs for the test method's return type.
        Unit
    }
}
