/*
 * A parcelable marker for the custom-sounds section that holds no state. Every instance equals
 * every other and hashes alike. Writing to a parcel stores nothing and reading back reads nothing,
 * so it can travel in bundles and be compared without carrying data.
 */
package app.ringtone2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The section of the user's own sounds on the system page: the sounds picked from the device and
 * the files opened with the system's document picker, with an entry that adds one.
 */
public final class CustomSection implements Parcelable {

    public static final Parcelable.Creator<CustomSection> CREATOR = new Parcelable.Creator<CustomSection>() {
        @Override
        public CustomSection createFromParcel(Parcel source) {
            return new CustomSection(source);
        }

        @Override
        public CustomSection[] newArray(int size) {
            return new CustomSection[size];
        }
    };

    public CustomSection() {
    }

    public CustomSection(Parcel source) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof CustomSection;
    }

    @Override
    public final int hashCode() {
        // A constant class hash keeps hashCode consistent with equals, which treats all instances
        // as equal.
        return CustomSection.class.hashCode();
    }

    @Override
    public final String toString() {
        return "CustomSection()";
    }
}
