package picker

/**
 * A page of the ringtone picker, as the dialog's and the activity's buttons see it.
 */
interface EventHandler {

    /** OK: hands the page's selection on (or ends the picking with it). */
    fun updateSelection()

    /**
     * Cancel or back: stops the preview and goes back one page. Returns false when the page is
     * the first one, so that the caller closes the picker.
     */
    fun onBackPressed(): Boolean
}
