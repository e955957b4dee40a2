/*
 * Shows battery statistics using Hilt's fragment wiring. Attaching builds a component context
 * around the host context and looks up the fragment's component once. onCreateView gets the
 * fragment-scoped view model, binds the layout to it and starts two background loaders that fill
 * it. It then fades the content in and the loading view out. getContext and the layout inflater
 * both hand out the wrapped component context rather than the raw host context.
 */
package com.fensanix.myfullbatteryalarm.ui.battery_statistics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import com.fensanix.myfullbatteryalarm.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import databinding.StatisticsBinding;

import helpers.HiltFragmentHelper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import statistics.BatteryStatsLoader;
import statistics.FadeOutListener;
import statistics.StatisticsComponent;
import statistics.StatisticsLoader;

public final class StatisticsFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully built manager from
     * any thread.
     */
    public volatile FragmentComponentManager componentManager;
    public StatisticsBinding binding;
    public StatisticsViewModel statisticsViewModel;
    public final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads can run for one attach, so this flag makes the component lookup
     * happen at most once per instance.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = componentContext;
        boolean sameContext;
        // A null componentContext means this is the first attach, so there is nothing to compare
        // against.
        if (context != null) {
            // Unwrap the component context down to its activity
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Example: the context was first wrapped around activity A, and the fragment is now
            // attached to activity B; the unwrapped A differs from B, so checkState throws.
            sameContext = context == activity;
        } else {
            sameContext = true;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((StatisticsComponent) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((StatisticsComponent) generatedComponent()).getClass();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Override the animations when starting this fragment
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Resolves through getDefaultViewModelProviderFactory and
        // getDefaultViewModelCreationExtras below, so the view model lives as long as the
        // fragment, not its view.
        statisticsViewModel = new ViewModelProvider(this).get(StatisticsViewModel.class);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_statistics, container, false);

        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setStatisticsViewModel(statisticsViewModel);

        // Transparent first, then visible, so the 700 ms fade below starts from fully hidden
        // instead of flashing the content.
        binding.contentView.setAlpha(0f);
        binding.contentView.setVisibility(View.VISIBLE);

        HiltFragmentHelper.prepare(requireContext());

        // Load the statistics in the background on the view model's scope
        Context context = requireContext();
        // Both loaders run at the same time on the IO dispatcher with no ordering between them,
        // and write into the shared view model. Being tied to viewModelScope, they are cancelled
        // when the view model is cleared, not when the view is destroyed.
        BuildersKt.launch(ViewModelKt.getViewModelScope(statisticsViewModel), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, new BatteryStatsLoader(context, statisticsViewModel, null));

        Context context1 = requireContext();
        BuildersKt.launch(ViewModelKt.getViewModelScope(statisticsViewModel), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, new StatisticsLoader(context1, statisticsViewModel, null));

        // Fade in for the contentView
        binding.contentView.animate()
                .alpha(1f)
                .setDuration(700)
                .setListener(null);

        // Fade out for the loadingView
        binding.loadingView.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(new FadeOutListener(this));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view hierarchy reference; any code reaching binding after this point sees
        // null.
        binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater onto the component context wrapper makes views inflated for this
        // fragment receive that wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initializeComponentContext() {
        // Runs once: later calls, from either onAttach or getContext, keep the first wrapper and
        // the flag read alongside it.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unsynchronized check skips the lock once the manager exists,
        // and the second check stops two racing threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public StatisticsFragment() {
        // The saved state that getDefaultViewModelCreationExtras hands on (this Fragment library
        // version does not set it up itself).
        SavedStateHandleSupport.enableSavedStateHandles(this);
    }

    /** What the view model factory needs to build a view model (this Fragment version supplies none). */
    @Override
    public final CreationExtras getDefaultViewModelCreationExtras() {
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        // The default-args entry is added only when arguments exist, so a fragment without
        // arguments yields extras holding just the two owners.
        if (getArguments() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, getArguments());
        }
        return extras;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's normal factory so Hilt's factory can build injected view models and
        // fall back to the wrapped one otherwise.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Hands out the component context once the fragment is attached
    @Override
    public final Context getContext() {
        // Before attach the base context is null, so this returns null unless the fix-disabled
        // flag read at attach time is set.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
