/*
 * Handles both buttons of the permission rationale dialog. The positive button requests
 * params.permissions with params.requestCode through a helper matched to the host. Any other
 * button passes the permissions to the fragment, if one is set.
 */
package app.ringtone;

import app.receiver.FragmentManagerHelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import i.i_2;

import java.util.Arrays;

import n0.x_2;

import app.permissions.PermissionRequesterA;
import app.permissions.PermissionsHelperAdapter;

import xyz.meltavan.ultimateringtonepicker.ui.SystemRingtoneFragment;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

	public Object host;
	public DialogArguments params;
	public SystemRingtoneFragment fragment;

	@Override
	public final void onClick(DialogInterface dialogInterface, int clickedButton) {
		final int requestCode = params.requestCode;
		if (clickedButton == DialogInterface.BUTTON_POSITIVE) {
			final String[] perms = (String[]) this.params.permissions;
			Object obj = this.host;
			// The host must be an x_2 or an Activity; any other host, including null, throws.
			if (obj instanceof x_2) {
				FragmentManagerHelper.forFragment((x_2) obj).requestPermissions(requestCode, perms);
			} else if (obj instanceof Activity) {
				// Below SDK 23 the requester is built with variant 1; from 23 on, i_2 activities
				// use the adapter and other activities use variant 0.
				Activity activity = (Activity) obj;
				(Build.VERSION.SDK_INT < 23 ? new PermissionRequesterA(activity, 1) : activity instanceof i_2 ? new PermissionsHelperAdapter((i_2) activity, 0) : new PermissionRequesterA(activity, 0)).requestPermissions(requestCode, perms);
			} else {
				throw new RuntimeException("Host must be an Activity or Fragment!");
			}
		} else if (fragment != null) {
			fragment.a0(Arrays.asList((String[]) this.params.permissions));
		}
	}
}
