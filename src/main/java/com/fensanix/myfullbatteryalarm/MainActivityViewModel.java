package com.fensanix.myfullbatteryalarm;

import app.sessions.SettingsKeys;

import androidx.lifecycle.j0_2;

import h5.h_2;

import u5.U_2;

public final class MainActivityViewModel extends j0_2 {
    public final SettingsKeys dataRepo;
    public final U_2 uiState;

    /**
     * The repository is held for the life of the view model. uiState starts from 0.
     */
    public MainActivityViewModel(SettingsKeys settingsKeys) {
        h_2.e("dataRepo", settingsKeys);
        this.dataRepo = settingsKeys;
        this.uiState = new U_2(0);
    }
}
