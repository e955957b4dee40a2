/*
 * Fills the picker's view model with the sounds it lists: loadRingtones fills systemRingtones per
 * type, and loadCustomSection fills customRingtones. takeCustomRingtone turns a newly opened
 * document into an item. Items are named through documentTitle or the RingtoneManager title
 * column.
 */
package app.ringtone2

import android.content.Intent
import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import ringtone.RingtoneItem

/**
 * Lists the preselected sounds and the files the user opened earlier with the document picker
 * (kept through persisted read grants) among the user's own sounds. Runs on the IO dispatcher.
 */
fun loadCustomSection(viewModel: RingtonePickerViewModel) {
    val context = viewModel.getApplication<android.app.Application>()
    val resolver = context.contentResolver
    // Selected uris come first, then every uri with a persisted read grant, so preselected sounds
    // are listed before opened files.
    val uris = ArrayList<Uri>(viewModel.selected)
    for (permission in resolver.persistedUriPermissions) {
        if (permission.isReadPermission) uris += permission.uri
    }
    for (uri in uris) {
        // Uri.EMPTY and uris already in customRingtones are skipped. Repeat calls, or a uri that
        // is both selected and granted, therefore add one item only.
        if (uri == Uri.EMPTY || viewModel.customRingtones.any { it.uri == uri }) continue
        viewModel.customRingtones += RingtoneItem(uri, documentTitle(resolver, uri))
    }
}

/**
 * Keeps read access to a file picked with [RingtonePickerUtils.openAudioPicker] and returns it as a
 * sound.
 */
fun takeCustomRingtone(viewModel: RingtonePickerViewModel, uri: Uri): RingtoneItem {
    val resolver = viewModel.getApplication<android.app.Application>().contentResolver
    try {
        // If the grant cannot be persisted, the error is printed and the item is still returned.
        resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    } catch (e: SecurityException) {
        e.printStackTrace()
    }
    return RingtoneItem(uri, documentTitle(resolver, uri))
}

/**
 * Loads the system sounds of each RingtoneManager type (alarm, notification, ringtone) into
 * [RingtonePickerViewModel.systemRingtones]. Runs on the IO dispatcher.
 */
fun loadRingtones(viewModel: RingtonePickerViewModel, types: List<*>) {
    val context = viewModel.getApplication<android.app.Application>()
    for (type in types) {
        // Each element must be a Number, whose int value is the RingtoneManager type; any other
        // element throws ClassCastException.
        val ringtoneType = (type as Number).toInt()
        val manager = RingtoneManager(context)
        manager.setType(ringtoneType)
        val list = ArrayList<RingtoneItem>()
        val cursor: Cursor? = try {
            manager.cursor
        } catch (e: RuntimeException) {
            e.printStackTrace()
            null
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows whose uri cannot be built are skipped rather than listed without one.
                val uri = manager.getRingtoneUri(cursor.position) ?: continue
                list += RingtoneItem(uri, cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX).orEmpty())
            }
            // This manager is not used again, so its cursor is closed here.
            cursor.close()
        }
        // The list is stored even when the cursor failed, so every requested type gets an entry,
        // possibly empty.
        viewModel.systemRingtones[ringtoneType] = list
    }
}

private fun documentTitle(resolver: android.content.ContentResolver, uri: Uri): String {
    // MediaStore uris are named by their TITLE column, other documents by DISPLAY_NAME.
    val column = if (uri.authority == MediaStore.AUTHORITY) MediaStore.MediaColumns.TITLE else OpenableColumns.DISPLAY_NAME
    try {
        resolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getString(0)
                if (!name.isNullOrBlank()) return name
            }
        }
    } catch (e: RuntimeException) {
        e.printStackTrace()
    }
    // A failing query, no row or a blank name falls back to the last path segment, such as 42 for
    // .../audio/media/42, or to "" when the uri has no path.
    return uri.lastPathSegment.orEmpty()
}
