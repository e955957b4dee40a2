/*
 * Holds the three values of the default entries as an immutable parcelable value. writeToParcel
 * and the Parcel constructor must use the same field order: flag, then uri, then title. equals and
 * hashCode compare all three, so two sections with the same values count as the same.
 */
package app.ringtone2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The default entries on top of the system page: "Silent" when showSilent is set, and the default
 * sound (defaultUri with defaultTitle).
 */
public final class DefaultSection implements Parcelable {

    public static final Parcelable.Creator<DefaultSection> CREATOR = new Parcelable.Creator<DefaultSection>() {
        @Override
        public DefaultSection createFromParcel(Parcel source) {
            return new DefaultSection(source);
        }

        @Override
        public DefaultSection[] newArray(int size) {
            return new DefaultSection[size];
        }
    };

    public final boolean showSilent;
    public final Uri defaultUri;
    public final String defaultTitle;

    public DefaultSection(boolean showSilent, Uri defaultUri, String defaultTitle) {
        this.showSilent = showSilent;
        this.defaultUri = defaultUri;
        this.defaultTitle = defaultTitle;
    }

    @SuppressWarnings("deprecation")
    public DefaultSection(Parcel source) {
        // The flag travels as an int: writeToParcel writes 1 or 0, and any nonzero value reads
        // back as true.
        this.showSilent = source.readInt() != 0;
        this.defaultUri = source.readParcelable(Uri.class.getClassLoader());
        this.defaultTitle = source.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // This order must match the Parcel constructor: int flag, then the uri, then the title.
        // Reordering one side would make it read the wrong types.
        parcel.writeInt(showSilent ? 1 : 0);
        parcel.writeParcelable(defaultUri, flags);
        parcel.writeString(defaultTitle);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DefaultSection)) {
            return false;
        }
        DefaultSection other = (DefaultSection) o;
        // Objects.equals is null-safe, so a section with no default uri or title equals another
        // that also has none.
        return showSilent == other.showSilent && java.util.Objects.equals(defaultUri, other.defaultUri)
                && java.util.Objects.equals(defaultTitle, other.defaultTitle);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(showSilent, defaultUri, defaultTitle);
    }

    @Override
    public final String toString() {
        return "DefaultSection(showSilent=" + showSilent + ", defaultUri=" + defaultUri + ", defaultTitle=" + defaultTitle + ")";
    }
}
