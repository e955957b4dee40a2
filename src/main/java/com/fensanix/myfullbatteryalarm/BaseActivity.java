/*
 * Wraps each activity's base context with the locale LocaleUtils gives for it, before attachment,
 * so that subclasses use that locale's resources.
 */
package com.fensanix.myfullbatteryalarm;

import android.content.Context;

import h5.h_2;

import androidx.appcompat.app.AppCompatActivity;

import app.util.LocaleUtils;

public class BaseActivity extends AppCompatActivity {
    @Override
    public final void attachBaseContext(Context context) {
        h_2.e("newBase", context);
        super.attachBaseContext(LocaleUtils.wrapContext(context, LocaleUtils.getLocale(context)));
    }
}
