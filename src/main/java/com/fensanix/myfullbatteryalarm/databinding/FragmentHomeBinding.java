/*
 * A plain holder for two views that the caller passes in. getRoot returns the root for the
 * fragment to use as its view; nothing here inflates or looks up views.
 */
package com.fensanix.myfullbatteryalarm.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The binding of layout fragment_home, written by hand (no binding compiler in this build):
 * HomeFragment looks its views up itself and keeps the root and the zl view here.
 */
public final class FragmentHomeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View zl;

    public FragmentHomeBinding(ConstraintLayout rootView, View zl) {
        this.rootView = rootView;
        this.zl = zl;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
