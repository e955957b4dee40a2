/*
 * A single-method callback whose implementers receive the list of PickedRingtone values the picker
 * produced.
 */
package app.ringtone2

import java.util.ArrayList

/**
 * Receives the ringtones picked in the picker (the dialog, the activity or the screen that opened
 * them).
 */
interface ListCallback {
    fun onItemsLoaded(list: ArrayList<PickedRingtone>)
}
