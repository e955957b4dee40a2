/*
 * Receives loaded item lists and posts their handling to the main looper, so the work runs on the
 * UI thread whichever thread delivered the list. Kinds 0 and 1 go to DelayedSettingsUpdate with
 * that same case number; any other kind goes to HomeRefreshTask with code 6.
 */
package app.alarm.settings;

import android.os.Handler;
import android.os.Looper;

import app.ringtone2.ListCallback;

import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment;

import hometask.HomeRefreshTask;

import fragmenthost.FragmentHost;

import java.util.ArrayList;

/**
 Hands loaded items to the settings or home fragment after a one second delay.
 */
public final class SettingsCallback implements ListCallback
{
    public final int kind;
    /**
     * Must be a SettingsFragment for kind 0 or 1 and a HomeFragment otherwise; a mismatch throws
     * ClassCastException inside onItemsLoaded.
     */
    public final FragmentHost target;

    public SettingsCallback(int i, FragmentHost x)
    {
        this.kind = i;
        this.target = x;
    }

    @Override
    public final void onItemsLoaded(ArrayList arrayList)
    {
        switch (kind)
        {
            case 0:
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedSettingsUpdate((SettingsFragment) target, arrayList, 0), 1000);
                break;
            case 1:
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedSettingsUpdate((SettingsFragment) target, arrayList, 1), 1000);
                break;
            default:
                new Handler(Looper.getMainLooper()).postDelayed(new HomeRefreshTask((HomeFragment) target, 6, arrayList), 1000);
                break;
        }
    }
}
