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
}
