/*
 * Hilt's ViewModelComponent builder, used when a Hilt view-model factory needs a component for a
 * new view model. The two setters ignore their arguments and return this, so the saved-state
 * handle and the lifecycle never reach the built component. build wraps the application component
 * in a ProviderHolder.
 */
package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.batteryalarm.coroutines.ActivityRetainedComponent;
import app.batteryalarm.coroutines.ApplicationComponent;
import app.batteryalarm.coroutines.ProviderHolder;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/** Builds the view-model component for the activity's Hilt view-model factory. */
public final class ViewModelSupplier implements ViewModelComponentBuilder {
    public final ApplicationComponent applicationComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ViewModelSupplier(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelSupplier savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    @Override
    public ViewModelSupplier viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Each call makes a new ProviderHolder.
        return new ProviderHolder(this.applicationComponent);
    }
}
