/*
 * Parcelable holder of a permission dialog's request code, texts, theme and flags, rebuilt from a
 * Parcel through CREATOR.
 */
package app.ringtone;

import android.os.Parcel;
import android.os.Parcelable;

import app.receiver.CreatorFactory;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

public final class PermissionRequest implements Parcelable {

	public final int requestCode;
	public final String title;
	public final String rationale;
	public final String positiveButton;
	public final String negativeButton;
	public final int themeResId;
	public final int flags;

	@Override
	public final int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The field order here must match the Parcel constructor exactly: an int, four strings,
		// then two ints; any change shifts every later read.
		dest.writeInt(requestCode);
		dest.writeString(title);
		dest.writeString(rationale);
		dest.writeString(positiveButton);
		dest.writeString(negativeButton);
		dest.writeInt(themeResId);
		dest.writeInt(this.flags);
	}

	public PermissionRequest(Parcel target) {
		this.requestCode = target.readInt();
		this.title = target.readString();
		this.rationale = target.readString();
		this.positiveButton = target.readString();
		this.negativeButton = target.readString();
		this.themeResId = target.readInt();
		this.flags = target.readInt();
	}

	public PermissionRequest(AppSettingsDialogHolderActivity builder, String str, String title, String rationale, String positiveButton, int themeResId) {
		// The four string arguments fill title, rationale, positive text and negative text in
		// order; the request code is fixed at -1 and flags at 0.
		this.requestCode = -1;
		this.title = str;
		this.rationale = title;
		this.positiveButton = rationale;
		this.negativeButton = positiveButton;
		this.themeResId = themeResId;
		this.flags = 0;
	}

	public static final Creator<PermissionRequest> CREATOR = new CreatorFactory(10);
}
