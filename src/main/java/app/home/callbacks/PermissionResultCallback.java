/*
 * Routes the result of a permission request back into HomeFragment, with the mode set at
 * construction deciding how the value is read. The two map modes read it as a map of permission
 * results and open the settings dialog only when every entry is true, else a rationale or a
 * confirmation dialog. Any other mode reads it as one grant flag. A granted flag moves on to the
 * overlay permission check, while a refused one shows a rationale or opens the app's notification
 * settings.
 */
package app.home.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

import java.util.Map;

/**
 * Handles permission request results for {@link HomeFragment}:
 *
 * <ul>
 *   <li>{@link #AUDIO_PERMISSION_CALLBACK}: a permission map, with
 *       {@code READ_MEDIA_AUDIO} as the rationale permission.</li>
 *   <li>{@link #STORAGE_PERMISSION_CALLBACK}: a permission map, with
 *       {@code READ_EXTERNAL_STORAGE} as the rationale permission.</li>
 *   <li>any other mode, such as {@link #NOTIFICATION_PERMISSION_CALLBACK}: the
 *       {@code POST_NOTIFICATIONS} grant result.</li>
 * </ul>
 */
public final class PermissionResultCallback<O> implements ActivityResultCallback<O> {

    public static final int AUDIO_PERMISSION_CALLBACK = 0;

    public static final int STORAGE_PERMISSION_CALLBACK = 1;

    /**
     * Only 0 and 1 are matched by value; 3, and any other number including 2, takes the default
     * grant-flag path.
     */
    public static final int NOTIFICATION_PERMISSION_CALLBACK = 3;


    public final int mode;

    public final HomeFragment fragment;

    public PermissionResultCallback(final HomeFragment fragment, final int mode
    ) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Dispatches to the per-mode body.
     *
     * @param value the permission map or the boolean grant result, depending on the mode.
     */
    @Override
    public void onActivityResult(final O value) {
        switch (mode) {
            case AUDIO_PERMISSION_CALLBACK: {
                final Map permissions = (Map) value;
                final HomeFragment self = fragment;
                h5.h_2.e("this$0", self);
                h5.h_2.e("permissions", permissions);
                // An empty map leaves allGranted true, so it counts as granted and opens the
                // settings dialog; a null entry value fails on unboxing.
                boolean allGranted = true;
                for (Object entry : permissions.entrySet()) {
                    if (!((Boolean) ((Map.Entry) entry).getValue())) {
                        allGranted = false;
                        break;
                    }
                }

                // Any refused entry falls to the rationale check on READ_MEDIA_AUDIO: when it
                // returns true the rationale is shown, otherwise the confirmation dialog.
                if (allGranted) {
                    self.showSettingsDialog();
                } else if (self.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_AUDIO")) {
                    self.showPermissionRationale();
                } else {
                    self.showConfirmationDialog();
                }

                return;
            }

            case STORAGE_PERMISSION_CALLBACK: {
                final Map permissions = (Map) value;
                final HomeFragment self = fragment;
                h5.h_2.e("this$0", self);
                h5.h_2.e("permissions", permissions);

                boolean allGranted = true;
                for (Object entry : permissions.entrySet()) {
                    if (!((Boolean) ((Map.Entry) entry).getValue())) {
                        allGranted = false;
                        break;
                    }
                }

                // Same decision as the audio mode, with READ_EXTERNAL_STORAGE as the permission
                // checked for a rationale.
                if (allGranted) {
                    self.showSettingsDialog();
                } else if (self.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    self.showPermissionRationale();
                } else {
                    self.showConfirmationDialog();
                }

                return;
            }

            default: {
                final boolean isGranted = ((Boolean) value).booleanValue();
                final HomeFragment self = fragment;
                h5.h_2.e("this$0", self);
                if (isGranted) {
                    self.checkOverlayPermission();

                } else if (!isGranted) {
                    // With no rationale to show, the app notification settings screen opens only
                    // when AppHelper.supportsAppNotificationSettings() returns true; otherwise the
                    // refusal ends with nothing shown.
                    if (self.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        self.showNotificationPermissionRationale();

                    } else if (helper.AppHelper.supportsAppNotificationSettings()) {
                        Intent intent = new Intent(
                                "android.settings.APP_NOTIFICATION_SETTINGS");
                        Context appContext = self.hostContext;
                        if (appContext == null) {
                            h5.h_2.h("myContext");
                            throw null;
                        }
                        // The extra names this app's package, taken from hostContext, so the
                        // settings screen opens for this app; a null hostContext throws before
                        // startActivity.
                        intent.putExtra("android.provider.extra.APP_PACKAGE",
                                appContext.getPackageName());
                        self.startActivity(intent);
                    }
                }

                return;
            }
        }
    }
}
