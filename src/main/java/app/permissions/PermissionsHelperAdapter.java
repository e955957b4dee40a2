/*
 * Routes permission work to either an activity or a fragment host, chosen by kind, through four
 * overrides of z0_2. c starts a request, d returns a context, h answers a question about one
 * permission, and k shows a rationale dialog. Each one casts the stored host v to the type its
 * kind implies, so a host of the wrong type fails with a ClassCastException only when a method is
 * called.
 */
package app.permissions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import C2.z0_2;

import E5.f_2;

import G.g_2;

import com.google.android.gms.internal.ads.pB;

import h5.h_2;

import i.i_2;

import n0.K_2;
import n0.P_2;
import n0.x_2;

/**
 * Kind 0 wraps an activity; any other kind wraps a fragment.
 */
public final class PermissionsHelperAdapter extends z0_2 {
    public final int kind;

    /**
     * host is handed to z0_2 and read back as v; nothing here checks that its type matches kind.
     */
    public PermissionsHelperAdapter(Object host, int kind) {
        super(host);
        this.kind = kind;
    }

    @Override
    public final void c(int requestCode, String... permissions) {
        switch (this.kind) {
            case 0:
                g_2.f((Activity) this.v, permissions, requestCode);
                return;
            default:
                // The fragment path stops with an IllegalStateException while the fragment's Q is
                // null, and only then takes the manager from p().
                x_2 fragment = (x_2) this.v;
                if (fragment.Q == null) {
                    throw new IllegalStateException(pB.i("Fragment ", fragment, " not attached to Activity"));
                }
                P_2 fragmentManager = fragment.p();
                // With D set, a K_2 record holding the fragment's z and the request code is
                // appended to E before D.a runs, so the record is queued by the time the launch
                // starts; with D null the permissions go to h_2.e instead.
                if (fragmentManager.D != null) {
                    String who = fragment.z;
                    K_2 launchedInfo = new K_2();
                    launchedInfo.v = who;
                    launchedInfo.w = requestCode;
                    fragmentManager.E.addLast(launchedInfo);
                    fragmentManager.D.a(permissions);
                } else {
                    fragmentManager.v.getClass();
                    h_2.e("permissions", permissions);
                }
                return;
        }
    }

    @Override
    public final Context d() {
        switch (this.kind) {
            case 0:
                return (Context) this.v;
            default:
                return ((x_2) this.v).k();
        }
    }

    @Override
    public final boolean h(String permission) {
        switch (this.kind) {
            case 0:
                return g_2.g((Activity) this.v, permission);
            default:
                return ((x_2) this.v).X(permission);
        }
    }

    @Override
    public final void k(String rationale, String positiveButton, String negativeButton, int theme, String... permissions) {
        P_2 fragmentManager;
        // The manager comes from p() on an i_2 for kind 0 and from l() on the fragment otherwise.
        switch (this.kind) {
            case 0:
                fragmentManager = ((i_2) this.v).p();
                break;
            default:
                fragmentManager = ((x_2) this.v).l();
                break;
        }
        // The lookup uses the same tag the dialog is shown under below, which is what lets a
        // second call find the first dialog and return early.
        if (fragmentManager.E("RationaleDialogFragmentCompat") instanceof f_2) {
            Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
            return;
        }
        f_2 rationaleDialog = new f_2();
        Bundle bundle = new Bundle();
        bundle.putString("positiveButton", positiveButton);
        bundle.putString("negativeButton", negativeButton);
        bundle.putString("rationaleMsg", rationale);
        bundle.putInt("theme", theme);
        // Every call writes 0 under requestCode; the caller's strings, theme and permission array
        // go under their own keys.
        bundle.putInt("requestCode", 0);
        bundle.putStringArray("permissions", permissions);
        rationaleDialog.W(bundle);
        // When P() returns true the dialog is built but never shown, and no error is raised.
        if (!fragmentManager.P()) {
            rationaleDialog.d0(fragmentManager, "RationaleDialogFragmentCompat");
        }
    }
}
