/*
 * Collects values from a flow and re-emits each one into the SettingsViewModel flow picked by
 * kind. Kinds 0, 1, 2, 10 and any kind above 10 expect Boolean values. Kinds 3 to 6 and 9 accept
 * any Number, and kinds 7 and 8 expect String. A value of another type throws ClassCastException.
 */
package app.alarm.settings;

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 Forwards each collected value to the view model flow chosen by kind.
 */
public final class ViewModelSetter implements FlowCollector<Object> {
    public final SettingsViewModel viewModel;
    /**
     * Fixed per instance; 0 to 10 each name one flow, and every other value falls to flagE.
     */
    public final int kind;

    public ViewModelSetter(SettingsViewModel settingsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        // emit keeps no state between calls, so one instance can collect any number of values.
        switch (kind) {
            case 0:
                Boolean flag1 = (Boolean) object;
                // getClass() on a null Boolean throws NullPointerException, so null never reaches
                // the Boolean flows.
                flag1.getClass();
                this.viewModel.flagA.emit(flag1, continuation);
                // Every case returns Unit.INSTANCE, whatever the flow's emit returned.
                return Unit.INSTANCE;
            case 1:
                Boolean flag2 = (Boolean) object;
                flag2.getClass();
                this.viewModel.flagB.emit(flag2, continuation);
                return Unit.INSTANCE;
            case 2:
                Boolean flag3 = (Boolean) object;
                flag3.getClass();
                this.viewModel.flagC.emit(flag3, continuation);
                return Unit.INSTANCE;
            case 3:
                // intValue() narrows any Number: 2.9 becomes 2, and a Long of 4294967297 becomes
                // 1.
                int intA = ((Number) object).intValue();
                this.viewModel.intA.emit(new Integer(intA), continuation);
                return Unit.INSTANCE;
            case 4:
                int intB = ((Number) object).intValue();
                this.viewModel.intB.emit(new Integer(intB), continuation);
                return Unit.INSTANCE;
            case 5:
                int intC = ((Number) object).intValue();
                this.viewModel.intC.emit(new Integer(intC), continuation);
                return Unit.INSTANCE;
            case 6:
                int intD = ((Number) object).intValue();
                this.viewModel.intD.emit(new Integer(intD), continuation);
                return Unit.INSTANCE;
            case 7:
                // The String cases do no null check, so a null value is passed on to the flow as
                // it is.
                String textA = (String) object;
                this.viewModel.textA.emit(textA, continuation);
                return Unit.INSTANCE;
            case 8:
                String textB = (String) object;
                this.viewModel.textB.emit(textB, continuation);
                return Unit.INSTANCE;
            case 9:
                int intE = ((Number) object).intValue();
                this.viewModel.intE.emit(new Integer(intE), continuation);
                return Unit.INSTANCE;
            case 10:
                Boolean flagD = (Boolean) object;
                flagD.getClass();
                this.viewModel.flagD.emit(flagD, continuation);
                return Unit.INSTANCE;
            default:
                Boolean flagE = (Boolean) object;
                flagE.getClass();
                this.viewModel.flagE.emit(flagE, continuation);
                return Unit.INSTANCE;
        }
    }
}
