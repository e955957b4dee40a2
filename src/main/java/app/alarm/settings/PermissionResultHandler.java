/*
 * Handles the results of the settings screen's permission requests, with kind choosing which
 * request is being answered. Kind 0 receives a single Boolean for the notification permission.
 * When it is granted, the low battery alarm is enabled. When it is denied, the handler shows a
 * rationale, or else unchecks the switch, disables the alarm and opens the app's notification
 * settings. The other kinds receive a Map from permission name to granted flag. Kinds 1 and 3 end
 * in the first sound picker, and kind 2 and the default end in the second. A denied entry leads
 * instead to a rationale or the denial dialog.
 */
package app.alarm.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fensanix.myfullbatteryalarm.R;
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment;

import helper.AppHelper;

import java.util.Collection;
import java.util.Map;

/**
 * Receives permission request results of the settings screen; {@code kind} selects which request.
 */
public final class PermissionResultHandler implements ActivityResultCallback {
    /**
     * 0 is the notification request; 1 and 2 test READ_EXTERNAL_STORAGE on denial, 3 and any other
     * value test READ_MEDIA_AUDIO; 1 and 3 serve the first sound, 2 and default the second.
     */
    public final int kind;
    public final SettingsFragment fragment;

    public PermissionResultHandler(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map map;
        switch (this.kind) {
            case 0:
                // For kind 0 the result must be a Boolean; a Map here would throw
                // ClassCastException.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SettingsFragment settingsFragment = this.fragment;
                h5.h_2.e("this$0", settingsFragment);
                if (booleanValue) {
                    settingsFragment.setLowBatteryAlarmEnabled(true);
                    return;
                } else if (!booleanValue) {
                    // When X returns true for POST_NOTIFICATIONS only the rationale is shown, and
                    // the switch and stored setting are left as they were.
                    if (settingsFragment.X("android.permission.POST_NOTIFICATIONS")) {
                        settingsFragment.showNotificationPermissionRationale();
                        return;
                    }
                    View view = settingsFragment.parentLowBatteryAlarm;
                    if (view == null) {
                        h5.h_2.h("parentLowBatteryAlarm");
                        throw null;
                    }
                    ((SwitchMaterial) view.findViewById(R.id.swc_lowBatteryAlarm)).setChecked(false);
                    settingsFragment.setLowBatteryAlarmEnabled(false);
                    // Send the user to the system notification settings of this app
                    if (AppHelper.supportsAppNotificationSettings()) {
                        // The APP_NOTIFICATION_SETTINGS action is given this app's package name in
                        // the APP_PACKAGE extra, taken from myContext, so the system page opens
                        // for this app.
                        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                        Context context = settingsFragment.myContext;
                        if (context != null) {
                            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                            settingsFragment.startActivity(intent);
                            return;
                        }
                        h5.h_2.h("myContext");
                        throw null;
                    }
                    return;
                } else {
                    return;
                }
            case 1:
                map = (Map) obj;
                h5.h_2.e("this$0", this.fragment);
                h5.h_2.e("permissions", map);
                // Entries are read as String to Boolean; a null value would throw
                // NullPointerException on unboxing.
                Iterable<Map.Entry<String, Boolean>> iterable = (Iterable) map.entrySet();
                // For kinds 1 and 2 an empty map does nothing at all. Example:
                // {READ_EXTERNAL_STORAGE=true} opens the picker, while
                // {READ_EXTERNAL_STORAGE=false} stops at that entry and shows a dialog.
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    for (Map.Entry value : iterable) {
                        // The first denied entry decides the outcome and returns, so entries after
                        // it are never examined.
                        if (!((Boolean) value.getValue()).booleanValue()) {
                            // X returning false for READ_EXTERNAL_STORAGE leads to the denial
                            // dialog; returning true leads to the first sound's rationale.
                            if (!this.fragment.X("android.permission.READ_EXTERNAL_STORAGE")) {
                                this.fragment.showPermissionDeniedDialog();
                                return;
                            } else {
                                this.fragment.showSoundPermissionRationale();
                                return;
                            }
                        }
                    }
                    // When every entry is granted, the picker opens.
                    this.fragment.openSoundPicker();
                    return;
                }
                return;
            case 2:
                map = (Map) obj;
                h5.h_2.e("this$0", this.fragment);
                h5.h_2.e("permissions", map);
                Iterable<Map.Entry<String, Boolean>> iterable2 = (Iterable) map.entrySet();
                // Same checks as kind 1, but the rationale and the picker belong to the second
                // sound.
                if (!(iterable2 instanceof Collection) || !((Collection) iterable2).isEmpty()) {
                    for (Map.Entry value2 : iterable2) {
                        if (!((Boolean) value2.getValue()).booleanValue()) {
                            if (!this.fragment.X("android.permission.READ_EXTERNAL_STORAGE")) {
                                this.fragment.showPermissionDeniedDialog();
                                return;
                            } else {
                                this.fragment.showSecondSoundPermissionRationale();
                                return;
                            }
                        }
                    }
                    this.fragment.openSecondSoundPicker();
                    return;
                }
                return;
            case 3:
                map = (Map) obj;
                h5.h_2.e("this$0", this.fragment);
                h5.h_2.e("permissions", map);
                Iterable<Map.Entry<String, Boolean>> iterable3 = (Iterable) map.entrySet();
                // Unlike kinds 1 and 2, an empty map counts as fully granted here and opens the
                // first picker at once.
                if ((iterable3 instanceof Collection) && ((Collection) iterable3).isEmpty()) {
                    this.fragment.openSoundPicker();
                    return;
                }
                for (Map.Entry value3 : iterable3) {
                    if (!((Boolean) value3.getValue()).booleanValue()) {
                        // These branches test READ_MEDIA_AUDIO rather than READ_EXTERNAL_STORAGE
                        // when choosing between the denial dialog and the rationale.
                        if (!this.fragment.X("android.permission.READ_MEDIA_AUDIO")) {
                            this.fragment.showPermissionDeniedDialog();
                            return;
                        } else {
                            this.fragment.showSoundPermissionRationale();
                            return;
                        }
                    }
                }
                this.fragment.openSoundPicker();
                return;
            default:
                map = (Map) obj;
                h5.h_2.e("this$0", this.fragment);
                h5.h_2.e("permissions", map);
                Iterable<Map.Entry<String, Boolean>> iterable4 = (Iterable) map.entrySet();
                // The default mirrors kind 3 for the second sound: an empty map, or one where
                // every entry is true, opens the second picker.
                if ((iterable4 instanceof Collection) && ((Collection) iterable4).isEmpty()) {
                    this.fragment.openSecondSoundPicker();
                    return;
                }
                for (Map.Entry value4 : iterable4) {
                    if (!((Boolean) value4.getValue()).booleanValue()) {
                        if (!this.fragment.X("android.permission.READ_MEDIA_AUDIO")) {
                            this.fragment.showPermissionDeniedDialog();
                            return;
                        } else {
                            this.fragment.showSecondSoundPermissionRationale();
                            return;
                        }
                    }
                }
                this.fragment.openSecondSoundPicker();
                return;
        }
    }
}
