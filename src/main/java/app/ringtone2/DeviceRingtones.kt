/*
 * Queries MediaStore for audio files and, in the same pass, builds a flat list plus per-artist,
 * per-album and per-folder groups. getCategoryRingtones later picks one of these lists by category
 * type and id, while loadFolder runs a narrower query for one folder. Both queries go through
 * query, which turns a missing permission into an empty result. Both also go through toRingtone,
 * which relies on the id and title being the first two columns.
 */
package app.ringtone2

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import ringtone.RingtoneItem
import xyz.meltavan.ultimateringtonepicker.UltimateRingtonePicker.RingtoneCategoryType

/**
 * One group of the device's sounds: an artist, an album or a folder.
 */
class DeviceCategory(
    val type: RingtoneCategoryType,
    val id: Long,
    val name: String,
    val ringtones: List<RingtoneItem>
)

/**
 * The audio files of the device (MediaStore), all of them and grouped by artist, album and folder.
 */
class DeviceRingtones(
    val all: List<RingtoneItem>,
    val artists: List<DeviceCategory>,
    val albums: List<DeviceCategory>,
    val folders: List<DeviceCategory>
) {

    /**
     * All ignores id. For the other types the first group with that id is returned, and an unknown
     * id gives an empty list rather than null.
     */
    fun getCategoryRingtones(type: RingtoneCategoryType, id: Long): List<RingtoneItem> =
        when (type) {
            RingtoneCategoryType.All -> all
            RingtoneCategoryType.Artist -> artists.firstOrNull { it.id == id }?.ringtones.orEmpty()
            RingtoneCategoryType.Album -> albums.firstOrNull { it.id == id }?.ringtones.orEmpty()
            RingtoneCategoryType.Folder -> folders.firstOrNull { it.id == id }?.ringtones.orEmpty()
        }

    companion object {

        private val bucketId: String
            get() = MediaStore.MediaColumns.BUCKET_ID

        private val bucketName: String
            get() = MediaStore.MediaColumns.BUCKET_DISPLAY_NAME

        /**
         * Reads every audio file of the device. Needs the audio (or storage) read permission.
         */
        fun load(context: Context): DeviceRingtones {
            // Bucket columns are only requested on Android 10 (Q) and later; on older versions the
            // bucket map stays empty, so folders is an empty list.
            val folders = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            // The column order fixes the cursor indices used below: 0 id, 1 title, 2 artist id, 3
            // artist, 4 album id, 5 album, and on Q and later 6 bucket id, 7 bucket name.
            val columns = mutableListOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ALBUM
            )
            if (folders) {
                columns += bucketId
                columns += bucketName
            }
            val all = ArrayList<RingtoneItem>()
            // Insertion-ordered maps keep groups in the order their first file appears. Rows
            // arrive sorted by title, so with "Alarm" by artist 5 and "Beep" by artist 3 the
            // artists list is 5, then 3.
            val artists = LinkedHashMap<Long, Pair<String, MutableList<RingtoneItem>>>()
            val albums = LinkedHashMap<Long, Pair<String, MutableList<RingtoneItem>>>()
            val buckets = LinkedHashMap<Long, Pair<String, MutableList<RingtoneItem>>>()
            // A null cursor skips the loop, so all lists and groups come back empty.
            query(context, columns.toTypedArray(), null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    val item = cursor.toRingtone()
                    all += item
                    // A group's name comes from the first row with that id, and a null name
                    // becomes an empty string; later rows with the same id only append their item.
                    artists.getOrPut(cursor.getLong(2)) { Pair(cursor.getString(3).orEmpty(), ArrayList()) }
                        .second += item
                    albums.getOrPut(cursor.getLong(4)) { Pair(cursor.getString(5).orEmpty(), ArrayList()) }
                        .second += item
                    if (folders) {
                        buckets.getOrPut(cursor.getLong(6)) { Pair(cursor.getString(7).orEmpty(), ArrayList()) }
                            .second += item
                    }
                }
            }
            return DeviceRingtones(
                all,
                artists.toCategories(RingtoneCategoryType.Artist),
                albums.toCategories(RingtoneCategoryType.Album),
                buckets.toCategories(RingtoneCategoryType.Folder)
            )
        }

        /**
         * Reads the audio files of one folder (bucket id; Android 10 and later).
         */
        fun loadFolder(context: Context, folderId: Long): List<RingtoneItem> {
            // Before Android 10 there is no bucket column to filter on, so the result is always
            // empty.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return emptyList()
            val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE)
            val result = ArrayList<RingtoneItem>()
            query(context, columns, "$bucketId = ?", arrayOf(folderId.toString()))?.use { cursor ->
                while (cursor.moveToNext()) {
                    result += cursor.toRingtone()
                }
            }
            return result
        }

        private fun query(
            context: Context,
            columns: Array<String>,
            selection: String?,
            selectionArgs: Array<String>?
        ): Cursor? = try {
            // Rows are sorted by title. A SecurityException, as thrown without the read
            // permission, is printed and turned into null instead of propagating.
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns,
                selection,
                selectionArgs,
                MediaStore.Audio.Media.TITLE
            )
        } catch (e: SecurityException) {
            e.printStackTrace()
            null
        }

        private fun Cursor.toRingtone(): RingtoneItem {
            val id = getLong(0)
            // The item uri is the collection uri with the row id appended, so id 42 gives
            // .../audio/media/42; a null title becomes "".
            val uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id.toString())
            return RingtoneItem(uri, getString(1).orEmpty())
        }

        private fun Map<Long, Pair<String, MutableList<RingtoneItem>>>.toCategories(
            type: RingtoneCategoryType
        ): List<DeviceCategory> = map { (id, entry) -> DeviceCategory(type, id, entry.first, entry.second) }
    }
}
