/*
 * Support-library variant of the rationale dialog, built through m_2. It keeps S_3 as the ringtone
 * fragment when S_3 is a SystemRingtoneFragment and clears it in E(). It gives the listener S_3 as
 * host, or k() if S_3 is null.
 */
package app.ringtone;

import L3.m_2;

import android.app.Dialog;
import android.content.Context;

import i.C_2;
import i.i_2;

import xyz.meltavan.ultimateringtonepicker.ui.SystemRingtoneFragment;

public class SupportRingtoneDialogFragment extends C_2 {

	public SystemRingtoneFragment ringtoneFragment;

	@Override
	public final void A(i_2 context) {
		super.A(context);
		if (S_3 != null && S_3 instanceof SystemRingtoneFragment) {
			this.ringtoneFragment = (SystemRingtoneFragment) S_3;
		}
	}

	@Override
	public final void E() {
		super.E();
		this.ringtoneFragment = null;
	}

	@Override
	public final Dialog a0() {
		// B0 is cleared, and G0, when present, gets setCancelable(false), before the dialog is
		// built.
		B0 = false;
		if (G0 != null) {
			boolean cancelable = false;
			G0.setCancelable(cancelable);
		}
		final DialogArguments config = new DialogArguments(A);
		final PermissionDialogClickListener listener = new PermissionDialogClickListener();
		listener.host = S_3 != null ? S_3 : k();
		listener.params = config;
		listener.fragment = this.ringtoneFragment;
		Context context = m();
		return (config.themeResId > 0 ? new m_2(context, config.themeResId) : new m_2(context)).i()
			.l(config.positiveButton, listener)
			.k(config.negativeButton, listener)
			.j(config.rationale)
			.h();
	}
}
