/*
 * Held in the navigation graph's back-stack entry, so all picker pages share one instance and its
 * lists. Loading starts in init through RingtonePickerLoadCoroutine, launched in viewModelScope,
 * which is canceled when the model is cleared. Device sounds load separately, only once observed.
 * The preview player lives until onCleared releases it.
 */
package app.ringtone2

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.ringtone.player.AsyncRingtonePlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ringtone.RingtoneItem

/**
 * The state of one picker: the sounds it offers, the selection, the preview player, and the
 * result ([pickResult]) that [RingtonePickerFragment] hands to the pick listener.
 */
class RingtonePickerViewModel(
    application: Application,
    val settings: RingtonePickerSettings
) : AndroidViewModel(application) {

    /** The picked sounds; set once, when the user confirms. */
    @JvmField
    val pickResult = MutableLiveData<List<RingtoneItem>>()

    /** The uris selected so far (the preselected ones first). */
    val selected: MutableSet<Uri> = LinkedHashSet()

    /** Set when the system page's sounds are loaded. */
    val loaded = MutableLiveData<Unit>()

    /** The user's own sounds: opened files and sounds picked on the device pages. */
    val customRingtones: MutableList<RingtoneItem> = ArrayList()

    /** The system sounds by RingtoneManager type, in the order of the settings. */
    val systemRingtones: MutableMap<Int, List<RingtoneItem>> = LinkedHashMap()

    /** The sounds of each folder, loaded once per folder id. */
    val folderRingtones: MutableMap<Long, MutableLiveData<List<RingtoneItem>>> = HashMap()

    /** The device's sounds, read on first use (the device pages need the read permission). */
    val deviceRingtones: LiveData<DeviceRingtones> by lazy {
        // The liveData block runs on the IO dispatcher once an observer is active, so device
        // sounds are only queried when a device page observes them.
        liveData(Dispatchers.IO) {
            emit(DeviceRingtones.load(getApplication()))
        }
    }

    private val player = AsyncRingtonePlayer(application)

    init {
        viewModelScope.launch {
            RingtonePickerLoadCoroutine(this@RingtonePickerViewModel)
        }
    }

    /**
     * Blocks the calling thread for the MediaStore query and queries again on every call.
     */
    fun getFolderRingtones(id: Long): List<RingtoneItem> =
        DeviceRingtones.loadFolder(getApplication(), id)

    /** Plays a preview of [uri] with the loop flag and stream type of the settings. */
    fun playRingtone(uri: Uri) {
        player.play(uri, settings.loop, settings.streamType)
    }

    fun stopPlaying() {
        player.stop()
    }

    /**
     * Takes the sounds picked on a device page into the selection (in place of it when only one
     * sound may be picked) and lists them among the user's own sounds.
     */
    fun addSelection(list: List<RingtoneItem>) {
        // In single-selection mode the earlier selection is dropped first. Because selected is a
        // set, a uri that is already selected is not added twice.
        if (!settings.enableMultipleSelection) {
            selected.clear()
        }
        for (item in list) {
            selected += item.uri
            if (customRingtones.none { it.uri == item.uri }) {
                // New items go to the front: with customRingtones [A], adding [B, C] gives [C, B,
                // A], and items already listed keep their place.
                customRingtones.add(0, RingtoneItem(item.uri, item.title))
            }
        }
    }

    /** Ends the picking with [list], whose entries are the selected sounds. */
    fun finishSelection(list: List<RingtoneItem>) {
        pickResult.value = list
    }

    override fun onCleared() {
        player.release()
    }
}
