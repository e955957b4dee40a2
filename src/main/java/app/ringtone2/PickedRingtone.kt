/*
 * A parcelable pair of uri and title; as a data class it compares and hashes by both. The parcel
 * holds the uri, then the title. When either reads back as null, reading substitutes Uri.EMPTY or
 * an empty string, so both non-null fields always hold a value.
 */
package app.ringtone2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * One picked sound. Its text form is "PickedRingtone(uri=..., title=...)", with the uri first.
 */
data class PickedRingtone(val uri: Uri, val title: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PickedRingtone> {
            override fun createFromParcel(source: Parcel): PickedRingtone {
                @Suppress("DEPRECATION")
                val uri = source.readParcelable<Uri>(Uri::class.java.classLoader) ?: Uri.EMPTY
                return PickedRingtone(uri, source.readString().orEmpty())
            }

            override fun newArray(size: Int): Array<PickedRingtone?> = arrayOfNulls(size)
        }
    }
}
