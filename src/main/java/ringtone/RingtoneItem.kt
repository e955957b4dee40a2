/*
 * Plain holder of one sound with a mutable selection flag; it is not a data class, so equality is
 * identity.
 */
package ringtone

import android.net.Uri

/**
 * One sound the picker can offer: its uri, its title, and whether it is selected (the list item
 * that shows it keeps this flag up to date).
 */
class RingtoneItem(
    @JvmField val uri: Uri,
    @JvmField val title: String,
    @JvmField var isSelected: Boolean = false
) {
    override fun toString(): String = "RingtoneItem(uri=$uri, title=$title, isSelected=$isSelected)"
}
