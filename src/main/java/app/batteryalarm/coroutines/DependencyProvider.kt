/*
 * Builds objects on demand for the dependency graph, choosing what to build from two integers
 * fixed at construction. With kind 0 it makes the context-based objects (settings, battery and
 * data store holders, an audio focus holder and two alarm players), each from the application
 * context of dependencies.appContainer. With any other kind it makes view models, pulling their
 * collaborators from the providers held by ApplicationComponent and casting them. An index outside
 * a branch's range throws AssertionError.
 */
package app.batteryalarm.coroutines

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import app.alarm.audio.AlarmPlayer
import app.alarm.audio.FocusState as OreoAudioFocusHandler
import app.alarm.audio.ServiceAlarmPlayer
import com.fensanix.myfullbatteryalarm.MainActivityViewModel
import com.fensanix.myfullbatteryalarm.ui.battery_statistics.StatisticsViewModel
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import app.sessions.SettingsKeys as ActivityRepo
import device.BatteryRepository
import app.device.DataStoreContext
import kotlinx.coroutines.flow.MutableStateFlow
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * kind and index must match the numbering in get(): kind 0 accepts index 0 to 5, and any other
 * kind accepts 0 to 3.
 */
class DependencyProvider(
    private val dependencies: ApplicationComponent,
    private val index: Int,
    private val kind: Int
) : Provider<Any> {
    /**
     * Nothing is cached here: two calls with the same kind and index return two separate objects.
     */
    override fun get(): Any {
        if (kind == 0) {
            when (index) {
                0 -> {
                    // checkNotNullFromProvides throws NullPointerException if the context module
                    // hands back null, so every kind-0 object is built from a non-null context.
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(dependencies.appContainer)
                    Preconditions.checkNotNullFromProvides(context)
                    // ActivityRepo is the import alias of SettingsKeys, so index 0 yields a
                    // SettingsKeys.
                    return ActivityRepo(context)
                }
                1 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(dependencies.appContainer)
                    Preconditions.checkNotNullFromProvides(context)
                    return BatteryRepository(context)
                }
                2 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(dependencies.appContainer)
                    Preconditions.checkNotNullFromProvides(context)
                    return DataStoreContext(context)
                }
                3 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(dependencies.appContainer)
                    Preconditions.checkNotNullFromProvides(context)
                    // The cast throws ClassCastException if focusStateProvider supplies anything other
                    // than an OreoAudioFocusHandler.
                    val focusHandler = dependencies.focusStateProvider.get() as OreoAudioFocusHandler
                    // The player keeps the application context and its AudioManager rather than
                    // the passed context, so it is not tied to a shorter-lived component; playMode
                    // and sourceUri get fixed starting values.
                    val player = AlarmPlayer()
                    player.context = context.applicationContext
                    player.focusState = focusHandler
                    player.audioManager =
                        context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    player.playMode = 5
                    player.sourceUri = Uri.parse("")
                    return player
                }
                4 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(dependencies.appContainer)
                    Preconditions.checkNotNullFromProvides(context)
                    // Unlike indices 3 and 5, this focus holder is created here rather than
                    // fetched from focusStateProvider, and it takes its AudioManager from the
                    // context itself, not from applicationContext.
                    val focusHandler = OreoAudioFocusHandler()
                    focusHandler.manager =
                        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    return focusHandler
                }
                5 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(dependencies.appContainer)
                    Preconditions.checkNotNullFromProvides(context)
                    val focusHandler = dependencies.focusStateProvider.get() as OreoAudioFocusHandler
                    // Wired the same way as the AlarmPlayer at index 3, including its focus holder
                    // from focusStateProvider, but the result is a ServiceAlarmPlayer.
                    val player = ServiceAlarmPlayer()
                    player.context = context.applicationContext
                    player.focusState = focusHandler
                    player.audioManager =
                        context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    player.playMode = 5
                    player.sourceUri = Uri.parse("")
                    return player
                }
                else -> throw AssertionError(index)
            }
        }
        else {
            // Each collaborator comes from a provider on ApplicationComponent; a provider
            // returning the wrong type makes the cast throw ClassCastException before the view
            // model exists.
            when (index) {
                // HomeViewModel is the only view model here that needs all three: settings keys,
                // battery repository and data store context.
                0 -> return HomeViewModel(
                    dependencies.settingsKeysProvider.get() as ActivityRepo,
                    dependencies.batteryRepositoryProvider.get() as BatteryRepository,
                    dependencies.dataStoreContextProvider.get() as DataStoreContext
                )
                1 -> return MainActivityViewModel(
                    dependencies.settingsKeysProvider.get() as ActivityRepo
                )
                2 -> return SettingsViewModel(
                    dependencies.settingsKeysProvider.get() as ActivityRepo
                )
                // Index 3 returns a StatisticsViewModel made with its no-argument constructor.
                3 -> {
                    dependencies.batteryRepositoryProvider.get() as BatteryRepository
                    val viewModel = StatisticsViewModel()
                    MutableStateFlow(false)
                    MutableStateFlow("")
                    MutableStateFlow(1)
                    MutableStateFlow(1)
                    MutableStateFlow(0.1F)
                    MutableStateFlow(1)
                    MutableStateFlow(1)
                    MutableStateFlow(1)
                    MutableStateFlow(1)
                    MutableStateFlow(1)
                    MutableStateFlow(false)
                    MutableStateFlow(false)
                    MutableStateFlow(false)
                    MutableStateFlow(100)
                    MutableStateFlow("")
                    MutableStateFlow("")
                    MutableStateFlow("")
                    MutableStateFlow("")
                    MutableStateFlow("")
                    MutableStateFlow("")
                    MutableStateFlow("")
                    MutableStateFlow("")
                    return viewModel
                }
                else -> throw AssertionError(index)
            }
        }
    }
}
