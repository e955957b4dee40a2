package listformat

import app.ringtone2.PickedRingtone

/** Text for a ringtone pick, as the settings screen saves and shows it. */
object ListFormatter {
    /** The titles of the picked ringtones, comma-separated (one title for a single pick). */
    @JvmStatic
    fun format(list: ArrayList<*>): String = list.joinToString { (it as PickedRingtone).title }
}
