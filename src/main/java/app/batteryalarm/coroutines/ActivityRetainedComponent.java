/*
 * Dependency-injection component for one activity's retained scope, one level below
 * ApplicationComponent. It lazily creates a single retained lifecycle object per instance and
 * hands out builders for activity-level components, each of which shares this component's
 * application parent.
 */
package app.batteryalarm.coroutines;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final ApplicationComponent applicationComponent;
    /**
     * Wrapped in DoubleCheck, so the first get() creates the RetainedLifecycleImpl through
     * ProviderFactory and every later call returns that same object.
     */
    public final Provider registryProvider;
    public final ActivityRetainedComponent selfComponent = this;

    public ActivityRetainedComponent(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
        this.registryProvider = DoubleCheck.provider(new ProviderFactory());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.registryProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // The returned builder ignores the activity passed to it; build() creates a new
        // ViewModelComponent on every call, linked to this component and its application
        // component.
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new ViewModelComponent(applicationComponent, ActivityRetainedComponent.this);
            }
        };
    }
}
