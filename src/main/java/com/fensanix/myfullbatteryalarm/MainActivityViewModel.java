package com.fensanix.myfullbatteryalarm;

import app.sessions.SettingsKeys;

import androidx.lifecycle.ViewModel;

import h5.h_2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MainActivityViewModel extends ViewModel {
    public final SettingsKeys dataRepo;
    public final MutableStateFlow<Integer> uiState;

    /**
     * The repository is held for the life of the view model. uiState starts from 0.
     */
    public MainActivityViewModel(SettingsKeys settingsKeys) {
        h_2.e("dataRepo", settingsKeys);
        this.dataRepo = settingsKeys;
        this.uiState = StateFlowKt.MutableStateFlow(0);
    }

    /** The repository, as its callers name it (model.repo). */
    public final SettingsKeys getRepo() {
        return this.dataRepo;
    }

    /** The stored version code of the last update offered (null when none is stored, read as 0). */
    public final void onSettingChanged(Integer value) {
        this.uiState.setValue(value == null ? 0 : value);
    }
}
