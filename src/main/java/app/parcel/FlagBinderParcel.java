/*
 * Holds a flag and a binder and writes them out as a two-field parcel object.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.receiver.CreatorFactory;

import parcelbase.ParcelableBase;

import parcelwriter.ParcelWriter;

public final class FlagBinderParcel extends ParcelableBase
{
    public static final Parcelable.Creator<FlagBinderParcel> CREATOR = new CreatorFactory(20);

    public final boolean binder;
    public final IBinder enabled;

    public FlagBinderParcel(boolean flag, IBinder iBinder)
    {
        this.binder = flag;
        this.enabled = iBinder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Same layout as the first two fields of AppEventParcel: the flag as a 4-byte int, then
        // the binder as stored.
        int headerStart = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.binder ? 1 : 0);
        ParcelWriter.writeBinder(parcel, 2, this.enabled);
        ParcelWriter.endObject(parcel, headerStart);
    }
}
