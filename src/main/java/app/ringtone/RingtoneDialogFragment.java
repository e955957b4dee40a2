/*
 * Platform DialogFragment that shows a non-cancelable rationale dialog built from its arguments.
 * Both buttons go to one PermissionDialogClickListener whose host is the activity. The fragment
 * field is set from outside, handed to the listener and cleared on detach.
 */
package app.ringtone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import xyz.meltavan.ultimateringtonepicker.ui.SystemRingtoneFragment;

public class RingtoneDialogFragment extends DialogFragment {

	public SystemRingtoneFragment fragment;
	public boolean stateSaved = false;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		if (getParentFragment() != null) {
			getParentFragment();
			getParentFragment();
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Cancelable is turned off here on the fragment and again on the builder.
		setCancelable(false);
		final DialogArguments config = new DialogArguments(getArguments());
		final PermissionDialogClickListener listener = new PermissionDialogClickListener();
		listener.host = getActivity();
		listener.params = config;
		listener.fragment = this.fragment;
		Activity activity = getActivity();
		// A positive themeResId picks a themed builder; zero or below uses the activity's default
		// theme.
		return (config.themeResId > 0 ? new AlertDialog.Builder(activity, config.themeResId) : new AlertDialog.Builder(activity))
			.setCancelable(false)
			.setPositiveButton(config.positiveButton, listener)
			.setNegativeButton(config.negativeButton, listener)
			.setMessage(config.rationale)
			.create();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		fragment = null;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Once set, stateSaved stays true; nothing shown here resets it.
		stateSaved = true;
		super.onSaveInstanceState(outState);
	}
}
