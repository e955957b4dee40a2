/*
 * Holds a flag, an event handler and an extra binder, and writes them out as a three-field parcel
 * object.
 */
package app.parcel;

import adsclient.BinderProxy;
import adsclient.AppEventHandler;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import app.receiver.CreatorFactory;

import com.google.android.gms.internal.ads.W5;

import parcelbase.ParcelableBase;

import parcelwriter.ParcelWriter;

public final class AppEventParcel extends ParcelableBase
{
    public static final Parcelable.Creator<AppEventParcel> CREATOR = new CreatorFactory(21);

    public final boolean binder;
    public final AppEventHandler enabled;
    public final IBinder extraBinder;

    public AppEventParcel(boolean flag, IBinder iBinder, IBinder extraBinder)
    {
        AppEventHandler appEventHandler;
        this.binder = flag;
        // A null binder leaves enabled null. Otherwise an object in the same process that
        // implements AppEventHandler is used directly, and any other binder is wrapped in a
        // BinderProxy.
        if (iBinder != null)
        {
            int i = W5.w;
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (iInterface instanceof AppEventHandler)
            {
                appEventHandler = (AppEventHandler) iInterface;
            }
            else
            {
                appEventHandler = new BinderProxy(iBinder);
            }
        }
        else
        {
            appEventHandler = null;
        }
        this.enabled = appEventHandler;
        this.extraBinder = extraBinder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Field 1 is the flag as a 4-byte int (1 or 0), field 2 the handler's binder or null, and
        // field 3 extraBinder. endObject closes the object that beginObject opened, so the two
        // calls must stay paired around the fields.
        int headerStart = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.binder ? 1 : 0);
        IInterface iInterface = this.enabled;
        ParcelWriter.writeBinder(parcel, 2, iInterface == null ? null : iInterface.asBinder());
        ParcelWriter.writeBinder(parcel, 3, this.extraBinder);
        ParcelWriter.endObject(parcel, headerStart);
    }
}
