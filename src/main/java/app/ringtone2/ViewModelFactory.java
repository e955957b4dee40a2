/*
 * ViewModelProvider factory that builds the picker's RingtonePickerViewModel from the host
 * activity's Application and the settings RingtonePickerFragment read from its arguments.
 */
package app.ringtone2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final RingtonePickerFragment owner;
    public final RingtonePickerSettings settings;

    public ViewModelFactory(RingtonePickerFragment owner, RingtonePickerSettings settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final ViewModel create(Class cls) {
        throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras extras) {
        if (!cls.equals(RingtonePickerViewModel.class)) {
            throw new IllegalArgumentException();
        }
        Application application = owner.requireActivity().getApplication();
        h5.h_2.d("requireActivity().application", application);
        RingtonePickerSettings settings = this.settings;
        return new RingtonePickerViewModel(application, settings);
    }
}
