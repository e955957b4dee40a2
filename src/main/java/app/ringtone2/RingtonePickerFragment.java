package app.ringtone2;

import M3.u0_2;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.I_2;
import androidx.lifecycle.n0_2;
import androidx.navigation.fragment.NavHostFragment;

import n0.Y_2;

public final class RingtonePickerFragment extends NavHostFragment {
    public RingtonePickListener pickListener;

    @Override
    public final void A(i.i_2 context) {
        h5.h_2.e("context", context);
        super.A(context);
        // The listener is resolved on attach. The result handler throws if it is still null when a
        // pick arrives.
        pickListener = RingtonePickerUtils.findPickerListener(this);
    }

    @Override
    public final void M(View view, Bundle savedInstanceState) {
        h5.h_2.e("view", view);
        Bundle arguments = A;
        RingtonePickerSettings settings;
        // API 33 and later use the typed getter, and older versions fall back to the untyped call.
        if (arguments == null || (settings = (RingtonePickerSettings) (Build.VERSION.SDK_INT >= 33 ? (Parcelable) ParcelCompat.getSettings(arguments)
                : arguments.getParcelable("settings"))) == null) {
            // Missing arguments or settings fall back to defaults instead of failing.
            settings = new RingtonePickerSettings(null, null, null, 63);
        }
        // Picks the start destination depending on the settings
        v0.y_2 navController = Z();
        v0.w_2 graph = ((v0.z_2) Z().B.getValue()).b(2131755009);
        // The start destination is set on the graph before the controller receives it.
        graph.u(settings.alternateStart == null ? 2131296948 : 2131296950);
        navController.s(graph, null);

        C5.d_2 entrySupplier = new C5.d_2(this, 1);
        V4.h_2 lazyEntry = new V4.h_2(entrySupplier);
        g5.a_2 storeGetter = new ViewModelStoreGetter(lazyEntry, 0);
        h5.d_2 viewModelClass = h5.r_2.a(RingtonePickerViewModel.class);
        g5.a_2 extrasGetter = new ViewModelStoreGetter(lazyEntry, 1);
        n0_2 store = (n0_2) storeGetter.a();
        ViewModelFactory factory = new ViewModelFactory(this, settings);
        r0.b_2 extras = (r0.b_2) extrasGetter.a();
        h5.h_2.e("store", store);
        h5.h_2.e("extras", extras);
        l1.s_2 provider = new l1.s_2(store, factory, extras);
        String canonicalName = u0_2.j(viewModelClass);
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches ViewModelProvider's default key, so any lookup with the default key gets
        // this same instance.
        I_2 liveData = ((RingtonePickerViewModel) provider.i(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName))).pickResult;
        Y_2 lifecycleOwner = r();
        // Forwards the selected ringtones to the pick listener
        ResultHandler handler = new ResultHandler(this, 0);
        liveData.d(lifecycleOwner, new ObserverAdapter(handler, 0));
    }
}
