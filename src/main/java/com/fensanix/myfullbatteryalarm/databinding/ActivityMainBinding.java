/*
 * Holds the inflated main layout and its bottom navigation bar. inflate is the only way to make
 * one, since the constructor is private.
 */
package com.fensanix.myfullbatteryalarm.databinding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensanix.myfullbatteryalarm.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding of layout activity_main, written by hand (this build has no binding generator):
 * the root and the bottom bar.
 */
public final class ActivityMainBinding {
    private final ConstraintLayout rootView;
    public final BottomNavigationView bottomNav;

    private ActivityMainBinding(ConstraintLayout rootView, BottomNavigationView bottomNav) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the layout_ attributes on the XML root are dropped.
        // findViewById returns null if the layout has no bottom_nav.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding(root, root.findViewById(R.id.bottom_nav));
    }
}
