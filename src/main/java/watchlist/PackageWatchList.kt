/*
 * Holds the single, fixed set of application ids that the home screen checks against installed
 * apps.
 */
package watchlist

/**
 * Apps that may stop the alarm (battery profilers): when one is installed, the home screen shows
 * the "possible risk" dialog once. No ids are known, so the list is empty and the dialog stays
 * off until ids are added here.
 */
class PackageWatchList private constructor() {

    /** The application ids on the list. */
    val packageNames: Set<String> = emptySet()

    companion object {
        // Created once, when the companion is first used.
        val instance = PackageWatchList()
    }
}
