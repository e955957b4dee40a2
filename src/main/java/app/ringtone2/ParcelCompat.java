/*
 * Wraps Android calls that take a class token or typed flags, overloads the platform added in API
 * 33. Callers such as RingtonePickerFragment guard them with an SDK_INT check and use the older
 * untyped calls below that level.
 */
package app.ringtone2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class ParcelCompat {

    // Flags matching only activities that handle the default category
    public static PackageManager.ResolveInfoFlags resolveInfoFlagsAll() {
        return PackageManager.ResolveInfoFlags.of(65536L);
    }

    public static Object getClientMessenger(Intent intent) {
        // The key must match the one the sender used; a missing extra, or one of another class,
        // yields null.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static Object getSettings(Bundle bundle) {
        return bundle.getParcelable("settings", RingtonePickerSettings.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static Uri getParcelableUri(Bundle bundle) {
        // The key must match the one used when the Uri was stored in the bundle.
        return bundle.getParcelable("RINGTONE_URI_KEY", Uri.class);
    }
}
