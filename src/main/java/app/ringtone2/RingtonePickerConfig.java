/*
 * Parcelable value object holding an optional custom section, an optional default section and a
 * list of integer ringtone types. writeToParcel and CREATOR.createFromParcel must stay in step.
 * Each optional section is preceded by an int flag, 0 for absent and 1 for present, then the
 * section's own data. After the sections come the type count and one int per type. equals,
 * hashCode and toString all use these three fields.
 */
package app.ringtone2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

// A configuration for a system ringtone picker
public final class RingtonePickerConfig implements Parcelable {
    public static final Parcelable.Creator<RingtonePickerConfig> CREATOR = new Parcelable.Creator<RingtonePickerConfig>() {
        @Override
        public RingtonePickerConfig createFromParcel(Parcel source) {
            // Any nonzero flag is read as present, not only 1. Each section's constructor must
            // consume exactly what its writeToParcel wrote, or every later read shifts.
            CustomSection customSection = source.readInt() == 0 ? null : new CustomSection(source);
            DefaultSection defaultSection = source.readInt() == 0 ? null : new DefaultSection(source);
            // A negative count makes the ArrayList constructor throw IllegalArgumentException;
            // zero gives an empty list.
            int count = source.readInt();
            ArrayList<Integer> types = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                types.add(source.readInt());
            }
            return new RingtonePickerConfig(customSection, defaultSection, types);
        }

        @Override
        public RingtonePickerConfig[] newArray(int size) {
            return new RingtonePickerConfig[size];
        }
    };

    public final CustomSection customSection; // configuration for the custom section of the picker
    public final DefaultSection defaultSection; // configuration for the default section of the picker
    /**
     * writeToParcel stores each element's intValue, and CREATOR rebuilds the elements as Integer,
     * so a round trip turns a Long 5 into Integer 5.
     */
    public final List ringtoneTypes; // list of ringtone types to be displayed

    public RingtonePickerConfig(CustomSection customSection, DefaultSection defaultSection, List ringtoneTypes) {
        h5.h_2.e("ringtoneTypes", ringtoneTypes);
        this.customSection = customSection;
        this.defaultSection = defaultSection;
        this.ringtoneTypes = ringtoneTypes;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RingtonePickerConfig)) {
            return false;
        }
        RingtonePickerConfig other = (RingtonePickerConfig) o;
        CustomSection otherCustomSection = other.customSection;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!h5.h_2.a(this.customSection, otherCustomSection)) {
            return false;
        }
        if (!h5.h_2.a(defaultSection, other.defaultSection)) {
            return false;
        }
        if (!h5.h_2.a(ringtoneTypes, other.ringtoneTypes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        CustomSection customSection = this.customSection;
        // Combines the fields with the usual 31 multiplier, and a null section counts as 0. For
        // example, a null custom section, a default section hashing to 5 and types hashing to 7
        // give (0*31 + 5)*31 + 7 = 162.
        int result = (customSection == null ? 0 : customSection.hashCode()) * 31;
        DefaultSection defaultSection = this.defaultSection;
        int combined = (result + (defaultSection != null ? defaultSection.hashCode() : 0)) * 31;
        return ringtoneTypes.hashCode() + combined;
    }

    @Override
    public final String toString() {
        // The label reads SystemRingtonePicker, not the class name.
        return "SystemRingtonePicker(customSection=" + customSection + ", defaultSection=" + defaultSection + ", ringtoneTypes=" + ringtoneTypes + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        h5.h_2.e("out", parcel);
        CustomSection customSection = this.customSection;
        if (customSection == null) {
            parcel.writeInt(0); // marks the custom section as absent
        } else {
            parcel.writeInt(1);
            customSection.writeToParcel(parcel, flags);
        }
        DefaultSection defaultSection = this.defaultSection;
        if (defaultSection == null) {
            parcel.writeInt(0); // marks the default section as absent
        } else {
            parcel.writeInt(1);
            defaultSection.writeToParcel(parcel, flags);
        }
        List types = this.ringtoneTypes;
        parcel.writeInt(types.size());
        // Each element must be a Number; anything else makes this cast throw ClassCastException.
        for (Number number : (List<Number>) types) {
            parcel.writeInt(number.intValue());
        }
    }
}
