/*
 * Collects strings from a flow and re-emits them into textC for kind 0 or textD for any other
 * kind, replacing a value equal to "" with the fallback given at construction.
 */
package app.alarm.settings;

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import checks.RuntimeChecks;

import kotlinx.coroutines.flow.FlowCollector;

/**
 Stores a collected text in the view model, falling back to the given value when it is empty.
 */
public final class ViewModelStringSetter implements FlowCollector<Object> {

    public final SettingsViewModel viewModel;
    /**
     * The fallback emitted in place of an empty collected string; it is emitted as given, even if
     * it is itself empty.
     */
    public final String value;
    public final int kind;

    public ViewModelStringSetter(SettingsViewModel settingsViewModel, String str, int kind) {
        this.kind = kind;
        this.viewModel = settingsViewModel;
        this.value = str;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        switch (kind) {

            case 0:
                // The cast comes before the comparison, so a value that is not a String throws
                // ClassCastException here.
                String textC = (String) object;
                boolean blank = RuntimeChecks.areEqual(textC, "");
                Unit unit = Unit.INSTANCE;
                if (blank) {
                    this.viewModel.textC.emit(value, continuation);
                } else {
                    this.viewModel.textC.emit(textC, continuation);
                }
                return unit;

            default:
                String textD = (String) object;
                boolean blank2 = RuntimeChecks.areEqual(textD, "");
                Unit unit2 = Unit.INSTANCE;
                if (blank2) {
                    this.viewModel.textD.emit(value, continuation);
                } else {
                    this.viewModel.textD.emit(textD, continuation);
                }
                return unit2;
        }
    }
}
