/*
 * Holds the category kinds that the picker pages pass between each other.
 */
package xyz.meltavan.ultimateringtonepicker

/**
 * Names shared by the picker's pages.
 */
object UltimateRingtonePicker {

    /**
     * The ways the device page groups the device's sounds. A category page gets one of them with
     * the id of the artist, album or folder ("category_type", "category_id").
     */
    enum class RingtoneCategoryType {
        /**
         * All is opened with id 0.
         */
        All,
        Artist,
        Album,
        Folder
    }
}
