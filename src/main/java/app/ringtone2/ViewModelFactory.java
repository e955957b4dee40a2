package app.ringtone2;

import android.app.Application;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.l0_2;

public final class ViewModelFactory implements l0_2 {
    public final RingtonePickerFragment owner;
    public final RingtonePickerSettings settings;

    public ViewModelFactory(RingtonePickerFragment owner, RingtonePickerSettings settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final j0_2 a(Class cls) {
        // The class-only overload always throws, so creation must go through the extras overload.
        throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
    }

    @Override
    public final j0_2 b(Class cls, r0.c_2 extras) {
        // Only RingtonePickerViewModel is supported; any other class throws
        // IllegalArgumentException.
        if (!cls.equals(RingtonePickerViewModel.class)) {
            throw new IllegalArgumentException();
        }
        // The model gets the activity's application and the settings captured when the factory was
        // created.
        Application application = owner.Q().getApplication();
        h5.h_2.d("requireActivity().application", application);
        RingtonePickerSettings settings = this.settings;
        return new RingtonePickerViewModel(application, settings);
    }

    @Override
    public final j0_2 c(h5.d_2 modelClass, r0.c_2 extras) {
        return B0.a_2.a(this, modelClass, extras);
    }
}
