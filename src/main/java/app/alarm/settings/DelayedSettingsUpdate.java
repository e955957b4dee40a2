/*
 * Turns a list of loaded items into saved settings. It takes an id out of the list's text and
 * formats the list into a display text through ListFormatter. It then launches two view-model
 * coroutines that store those values, shows a long toast of the text followed by the
 * updating_settings string, and notifies the fragment. caseId picks which pair of coroutines runs
 * and which fragment callbacks follow; an empty list does nothing at all.
 */
package app.alarm.settings;

import android.content.Context;
import android.widget.Toast;

import com.fensanix.myfullbatteryalarm.R;
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment;
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel;

import checks.RuntimeChecks;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import listformat.ListFormatter;

import java.util.ArrayList;

/**
 Stores the loaded settings items in the view model and tells the user about it.
 */
public final class DelayedSettingsUpdate implements Runnable {
    /**
     * 0 selects the SaveRingTone path; any other value, including 1, selects the default path.
     */
    public final int caseId;
    public final ArrayList items;
    public final SettingsFragment fragment;

    public DelayedSettingsUpdate(SettingsFragment settingsFragment, ArrayList arrayList, int i) {
        this.caseId = i;
        this.fragment = settingsFragment;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                SettingsFragment fragment = this.fragment;
                RuntimeChecks.checkParameterNotNull("this$0", fragment);
                ArrayList items = this.items;
                // Case 0 also needs the fragment's settingsAdapter; when it is null the items are
                // dropped without a toast or callback.
                if (!items.isEmpty() && fragment.settingsAdapter != null) {
                    String arrayFullString = items.toString();
                    // The id is the text after the first "=" up to the next ",". For a list that
                    // prints as "[x=5, y=6]" this gives "=5, y=6]" and then "5". Text without an
                    // "=", or with no "," after it, makes substring throw
                    // StringIndexOutOfBoundsException.
                    String substring = arrayFullString.substring(arrayFullString.indexOf("="));
                    RuntimeChecks.checkValueNotNull("substring(...)", substring);
                    String id = substring.substring(1, substring.indexOf(","));
                    RuntimeChecks.checkValueNotNull("substring(...)", id);
                    // The same formatted text becomes both the stored title and the start of the
                    // toast.
                    String text = ListFormatter.format(items);

                    SettingsViewModel settingsViewModel = fragment.settingsViewModel;
                    if (settingsViewModel == null) {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    // Neither launch is awaited, so the toast and the fragment callbacks below can
                    // run before the values are stored.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveRingTone(settingsViewModel, id, null));

                    SettingsViewModel settingsViewModel2 = fragment.settingsViewModel;
                    if (settingsViewModel2 == null) {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFullRingToneTitle(settingsViewModel2, text, null));

                    Context context = fragment.myContext;
                    if (context == null) {
                        RuntimeChecks.throwUninitialized("myContext");
                        throw null;
                    }

                    String string = context.getResources().getString(R.string.updating_settings);

                    // With text "Bell" and a resource string "Updating", the toast reads "Bell
                    // Updating " with a trailing space.
                    String buildString = text + " " + string + " ";
                    Context appContext = fragment.myContext;
                    if (appContext != null) {
                        Toast.makeText(appContext, buildString, Toast.LENGTH_LONG).show();
                        // onSettingsSaved runs before onSettingsRefreshed; the default path calls
                        // onFlagSaved instead and skips both.
                        fragment.onSettingsSaved();
                        fragment.onSettingsRefreshed();
                        return;
                    }
                    RuntimeChecks.throwUninitialized("myContext");
                    throw null;
                }
                // Reached only when the list is empty or the adapter is missing.
                return;

            default:
                SettingsFragment fragment2 = this.fragment;
                RuntimeChecks.checkParameterNotNull("this$0", fragment2);
                ArrayList items2 = this.items;
                // Unlike case 0, this path does not check settingsAdapter, so it also runs while
                // the fragment has no adapter.
                if (!items2.isEmpty()) {
                    String arrayFullString = items2.toString();
                    String substring = arrayFullString.substring(arrayFullString.indexOf("="));
                    RuntimeChecks.checkValueNotNull("substring(...)", substring);
                    String id = substring.substring(1, substring.indexOf(","));
                    RuntimeChecks.checkValueNotNull("substring(...)", id);
                    String text = ListFormatter.format(items2);

                    SettingsViewModel settingsViewModel = fragment2.settingsViewModel;
                    if (settingsViewModel == null) {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    // Same steps as case 0, but through SaveText and SaveLowRingToneTitle.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveText(settingsViewModel, id, null));

                    SettingsViewModel settingsViewModel2 = fragment2.settingsViewModel;
                    if (settingsViewModel2 == null) {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveLowRingToneTitle(settingsViewModel2, text, null));

                    Context context = fragment2.myContext;
                    if (context == null) {
                        RuntimeChecks.throwUninitialized("myContext");
                        throw null;
                    }

                    String string = context.getResources().getString(R.string.updating_settings);

                    String buildString = text + " " + string + " ";
                    Context appContext = fragment2.myContext;
                    if (appContext != null) {
                        Toast.makeText(appContext, buildString, Toast.LENGTH_LONG).show();
                        fragment2.onFlagSaved();
                        return;
                    }
                    RuntimeChecks.throwUninitialized("myContext");
                    throw null;
                }
        }
    }
}
