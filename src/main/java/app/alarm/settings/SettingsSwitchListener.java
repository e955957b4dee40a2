/*
 * Turns checkbox and switch changes on the settings screen into actions, with kind choosing the
 * setting. Kind 0 drives the notification toggle and works through the POST_NOTIFICATIONS
 * permission before enabling notifications. Kinds 1 to 5 each launch one save coroutine on the
 * SettingsViewModel's scope that carries the new checked state. Any other kind passes the event on
 * for a Chip. The fragment cases read settingsViewModel or myContext at call time and throw when
 * they are still null, so the listener must fire only after the fragment has set them.
 */
package app.alarm.settings;

import android.content.Context;
import android.widget.CompoundButton;

import materialchip.Chip;
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment;
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;

import helper.AppHelper;

import checks.RuntimeChecks;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * One class serves every kind; both fields are final, so an instance never changes what it does
 * after construction.
 */
public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Fixed at construction; it also fixes what type owner has to be.
     */
    public final int kind;
    /**
     * A SettingsFragment for kinds 0 to 5 and a Chip for any other kind; the cast in
     * onCheckedChanged throws ClassCastException when kind and owner do not match.
     */
    public final Object owner;

    public SettingsSwitchListener(Object obj, int i)
    {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * Runs on every checked-state change of the button, whether the user or code made the change.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        switch (this.kind)
        {
            case 0:
                // The owner is cast inside each case, so a wrong owner type fails only when that
                // case runs.
                SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                RuntimeChecks.checkParameterNotNull("this$0", settingsFragment);
                // Unchecking disables notifications at once; only checking can involve the
                // permission.
                if (isChecked)
                {
                    // When AppHelper says no runtime permission is needed, checking simply enables
                    // notifications without any request.
                    if (AppHelper.needsNotificationPermission())
                    {
                        Context myContext = settingsFragment.myContext;
                        if (myContext == null)
                        {
                            RuntimeChecks.throwUninitialized("myContext");
                            throw null;
                        }
                        // 0 is PackageManager.PERMISSION_GRANTED, so a permission that is already
                        // granted enables notifications directly.
                        if (ContextCompat.checkSelfPermission(myContext, "android.permission.POST_NOTIFICATIONS") == 0)
                        {
                            settingsFragment.setNotificationEnabled(true);
                        }
                        else
                        {
                            // Without the permission, notifications are set to disabled before
                            // anything else is tried.
                            settingsFragment.setNotificationEnabled(false);
                            Context appContext = settingsFragment.myContext;
                            if (appContext == null)
                            {
                                RuntimeChecks.throwUninitialized("myContext");
                                throw null;
                            }
                            // The permission is checked a second time; if it is granted by now,
                            // notifications are enabled again.
                            if (ContextCompat.checkSelfPermission(appContext, "android.permission.POST_NOTIFICATIONS") == 0)
                            {
                                settingsFragment.setNotificationEnabled(true);
                            }
                            else if (settingsFragment.shouldShowRationale("android.permission.POST_NOTIFICATIONS"))
                            {
                                // When the fragment's shouldShowRationale returns true,
                                // openNotificationSettings is called and no request is made.
                                settingsFragment.openNotificationSettings();
                            }
                            else if (AppHelper.needsNotificationPermission())
                            {
                                // Otherwise the permission is requested through the fragment's
                                // permissionRequester; nothing here waits for the answer, so the
                                // toggle stays disabled after this call.
                                settingsFragment.permissionRequester.launch("android.permission.POST_NOTIFICATIONS");
                            }
                        }
                    }
                    else
                    {
                        settingsFragment.setNotificationEnabled(true);
                    }
                }
                else
                {
                    settingsFragment.setNotificationEnabled(false);
                }
                // Case 0 never touches settingsViewModel, only myContext and the fragment's
                // notification methods.
                break;
            // Cases 1 to 5 differ only in the coroutine class that stores the new checked state:
            // SaveFlagCoroutine2, SaveVibrateFull, SaveVibrate, SaveFlagCoroutine and
            // SaveFlagCoroutine3.
            case 1:
                // In each of cases 1 to 5 the two branches differ only in passing the literal true
                // or false to the coroutine.
                SettingsFragment settingsFragment2 = (SettingsFragment) this.owner;
                RuntimeChecks.checkParameterNotNull("this$0", settingsFragment2);
                if (isChecked)
                {
                    // settingsViewModel is read again in each branch, so a view model assigned
                    // after construction is still used.
                    SettingsViewModel settingsViewModel = settingsFragment2.settingsViewModel;
                    if (settingsViewModel == null)
                    {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    // The launch is neither awaited nor cancelled, so quick repeated toggles start
                    // one coroutine per change.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFlagCoroutine2(settingsViewModel, true, null));
                }
                else
                {
                    SettingsViewModel settingsViewModel2 = settingsFragment2.settingsViewModel;
                    if (settingsViewModel2 == null)
                    {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    // Unchecking stores false through the same coroutine class that checking uses.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFlagCoroutine2(settingsViewModel2, false, null));
                }
                break;
            case 2:
                SettingsFragment settingsFragment3 = (SettingsFragment) this.owner;
                RuntimeChecks.checkParameterNotNull("this$0", settingsFragment3);
                if (isChecked)
                {
                    SettingsViewModel settingsViewModel3 = settingsFragment3.settingsViewModel;
                    if (settingsViewModel3 == null)
                    {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveVibrateFull(settingsViewModel3, true, null));
                }
                else
                {
                    SettingsViewModel settingsViewModel4 = settingsFragment3.settingsViewModel;
                    if (settingsViewModel4 == null)
                    {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveVibrateFull(settingsViewModel4, false, null));
                }
                break;
            case 3:
                SettingsFragment settingsFragment4 = (SettingsFragment) this.owner;
                RuntimeChecks.checkParameterNotNull("this$0", settingsFragment4);
                if (isChecked)
                {
                    SettingsViewModel settingsViewModel5 = settingsFragment4.settingsViewModel;
                    if (settingsViewModel5 == null)
                    {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel5), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveVibrate(settingsViewModel5, true, null));
                }
                else
                {
                    SettingsViewModel settingsViewModel6 = settingsFragment4.settingsViewModel;
                    if (settingsViewModel6 == null)
                    {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel6), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveVibrate(settingsViewModel6, false, null));
                }
                break;
            case 4:
                SettingsFragment settingsFragment5 = (SettingsFragment) this.owner;
                RuntimeChecks.checkParameterNotNull("this$0", settingsFragment5);
                if (isChecked)
                {
                    SettingsViewModel settingsViewModel7 = settingsFragment5.settingsViewModel;
                    if (settingsViewModel7 == null)
                    {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel7), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFlagCoroutine(settingsViewModel7, true, null));
                }
                else
                {
                    SettingsViewModel settingsViewModel8 = settingsFragment5.settingsViewModel;
                    if (settingsViewModel8 == null)
                    {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel8), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFlagCoroutine(settingsViewModel8, false, null));
                }
                break;
            case 5:
                SettingsFragment settingsFragment6 = (SettingsFragment) this.owner;
                RuntimeChecks.checkParameterNotNull("this$0", settingsFragment6);
                if (isChecked)
                {
                    SettingsViewModel settingsViewModel9 = settingsFragment6.settingsViewModel;
                    if (settingsViewModel9 == null)
                    {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel9), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFlagCoroutine3(settingsViewModel9, true, null));
                }
                else
                {
                    SettingsViewModel settingsViewModel10 = settingsFragment6.settingsViewModel;
                    if (settingsViewModel10 == null)
                    {
                        RuntimeChecks.throwUninitialized("settingsViewModel");
                        throw null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel10), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFlagCoroutine3(settingsViewModel10, false, null));
                }
                break;
            // Every kind outside 0 to 5 lands here, so owner must then be a Chip.
            default:
                Chip chip = (Chip) this.owner;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.D;
                // When the chip's field D is null the change is ignored; otherwise the same button
                // and state are passed on.
                if (onCheckedChangeListener != null)
                {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
                break;
        }
    }
}
