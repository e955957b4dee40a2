/*
 * NavHostFragment that hosts the ringtone picker's navigation graph and relays picked ringtones to
 * a listener. onAttach resolves pickListener before the view exists. onViewCreated reads the
 * settings, chooses the start destination and sets the graph. It then gets a
 * RingtonePickerViewModel through stores supplied by PickerGraphEntry and observes its pickResult.
 * Each emitted list goes through ObserverAdapter kind 0 into ResultHandler kind 0, which calls
 * pickListener.
 */
package app.ringtone2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.fensanix.myfullbatteryalarm.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class RingtonePickerFragment extends NavHostFragment {
    /**
     * Set in onAttach and read by ResultHandler kind 0, which throws if it is still null when a
     * result arrives.
     */
    public ListCallback pickListener;

    @Override
    public final void onAttach(Context context) {
        h5.h_2.e("context", context);
        super.onAttach(context);
        pickListener = RingtonePickerUtils.findPickerListener(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        h5.h_2.e("view", view);
        Bundle arguments = getArguments();
        RingtonePickerSettings settings;
        // On API 33 and above the typed getter is used, and below it the untyped one. If the
        // arguments or their settings entry are missing, a default RingtonePickerSettings is used.
        if (arguments == null || (settings = (RingtonePickerSettings) (Build.VERSION.SDK_INT >= 33 ? (Parcelable) ParcelCompat.getSettings(arguments)
                : arguments.getParcelable("settings"))) == null) {
            settings = new RingtonePickerSettings();
        }
        // Picks the start destination depending on the settings
        NavController navController = getNavController();
        NavGraph graph = getNavController().getNavInflater().inflate(R.xml.ringtone_picker_graph);
        graph.setStartDestination(settings.getSystemRingtonePicker() == null ? R.id.ringtone_picker_device : R.id.ultimate_ringtone_picker);
        navController.setGraph(graph, null);

        PickerGraphEntry entrySupplier = new PickerGraphEntry(this);
        // Both getters share this Lazy, so PickerGraphEntry runs at most once, and the store and
        // extras come from the same value.
        Lazy lazyEntry = LazyKt.lazy(entrySupplier);
        Function0 storeGetter = new ViewModelStoreGetter(lazyEntry, 0);
        Class<RingtonePickerViewModel> viewModelClass = RingtonePickerViewModel.class;
        Function0 extrasGetter = new ViewModelStoreGetter(lazyEntry, 1);
        ViewModelStore store = (ViewModelStore) storeGetter.invoke();
        ViewModelFactory factory = new ViewModelFactory(this, settings);
        CreationExtras extras = (CreationExtras) extrasGetter.invoke();
        h5.h_2.e("store", store);
        h5.h_2.e("extras", extras);
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        String canonicalName = viewModelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key follows ViewModelProvider's default key format, so this returns the same
        // instance that get(Class) on the same store would.
        LiveData liveData = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), viewModelClass).pickResult;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Forwards the selected ringtones to the pick listener
        ResultHandler handler = new ResultHandler(this, 0);
        // Observing with the view's lifecycle owner removes the observer when the view is
        // destroyed; a recreated view registers its own observer on the next onViewCreated.
        liveData.observe(lifecycleOwner, new ObserverAdapter(handler, 0));
    }
}
