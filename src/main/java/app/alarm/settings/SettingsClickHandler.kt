/*
 * Handles clicks on settings rows, with the branch fixed by a case number given at construction,
 * so one listener class serves many rows of the settings fragment. Depending on caseId it switches
 * storage on or off after starting an interstitial ad and a version-dependent permission check, or
 * it opens single-choice dialogs for ringtone, repeat and volume options. Other cases build a
 * slider dialog for a custom level, compose a feedback email with device details, or show help or
 * about screens. The choice dialogs are guarded by fragment "showing" flags set here before the
 * dialog is built. Those builders go to DismissOverlayRunnable, posted on the main looper after 75
 * to 150 ms, instead of being shown directly.
 */
package app.alarm.settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment
import helper.AppHelper
import app.home.callbacks.DialogButtonListener
import app.home.callbacks.DismissOverlayRunnable
import app.home.callbacks.SliderValueListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * caseId picks the branch in onClick: values 0 to 10 have their own branch, and any other value
 * falls through to the about screen, just as 10 does.
 */
class SettingsClickHandler(
    val fragment: SettingsFragment,
    val caseId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                // The ad runs in the view lifecycle scope, so it is cancelled with the fragment
                // view; context?.let skips it if the fragment is detached, and the storage change
                // below proceeds at once without waiting for the ad.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.context?.let { MyHelper.showAd(it, AdsType.INTERSTITIAL) }
                }
                // On Android 13 or newer no permission is checked and the flag is set directly; on
                // 11 and 12 a missing READ_EXTERNAL_STORAGE permission sends the request through
                // enableStorageLauncher instead; older versions enable at once.
                if (AppHelper.isAndroid13OrNewer) {
                    fragment.setStorageEnabled(true)
                } else if (AppHelper.isAndroid11OrNewer) {
                    val rwPermission = (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED)
                    if (!rwPermission) {
                        fragment.enableStorageLauncher.launch(SettingsFragment.storagePermissions)
                    } else {
                        fragment.onEnableStorage()
                    }
                } else {
                    fragment.onEnableStorage()
                }
            }
            1 -> {
                // The flag stops repeated taps from stacking dialogs; nothing in this handler
                // clears it again.
                if (!fragment.ringToneDialogShowing) {
                    fragment.ringToneDialogShowing = true

                    val dItems0 = fragment.myContext.getString(R.string.vt_andSt)
                    val dItems1 = fragment.myContext.getString(R.string.vt_alDur)
                    val dItems2 = fragment.myContext.getString(R.string.vt_custom)

                    val dItems = arrayOf(dItems0, dItems1, dItems2)
                    // shared between the item listener and the positive button
                    val current = Ref.ObjectRef<String>()
                    // The holder starts as the label at ringToneSelected, so that index must be 0,
                    // 1 or 2 or the array access throws.
                    current.element = dItems[fragment.ringToneSelected]
                    val dialogBuilder = MaterialAlertDialogBuilder(fragment.myContext)
                    val title = fragment.myContext.getString(R.string.ringtone_title2)
                    val dialogPosTxt = fragment.myContext.getString(R.string.dialog_pos_button_text)
                    val dialogNegTxt = fragment.myContext.getString(R.string.dialog_neg_button_text)
                    dialogBuilder.setTitle(title)
                    // The same index marks the pre-checked item; the item listener receives the
                    // holder and the label array so it can update the shared choice.
                    dialogBuilder.setSingleChoiceItems(dItems, fragment.ringToneSelected, FragmentItemListener(fragment, current, dItems))
                    dialogBuilder.setPositiveButton(dialogPosTxt, FragmentDialogListener(fragment, current))
                    dialogBuilder.setNegativeButton(dialogNegTxt, SettingsDialogClickListener(fragment, 7))
                    dialogBuilder.setOnDismissListener(DialogDismissListener(fragment,3))

                    Handler(Looper.getMainLooper()).postDelayed(DismissOverlayRunnable(dialogBuilder,5),150)
                }
            }
            2 -> {
                if (!fragment.repeatForFullDialogShowing) {
                    fragment.repeatForFullDialogShowing = true

                    val dItems = fragment.repeatOptions()

                    val dialogBuilder = MaterialAlertDialogBuilder(fragment.myContext)
                    // Only this repeat dialog is non-cancelable, so back or an outside tap cannot
                    // close it and it ends only through its buttons.
                    dialogBuilder.setCancelable(false)
                    val title = fragment.myContext.getString(R.string.repeat_title)
                    val dialogPosTxt = fragment.myContext.getString(R.string.dialog_pos_button_text)
                    val dialogNegTxt = fragment.myContext.getString(R.string.dialog_neg_button_text)
                    dialogBuilder.setTitle(title)
                    // Item selection uses listener id 10 and the positive button id 11, while the
                    // negative button uses DialogButtonListener, which is not given the fragment.
                    dialogBuilder.setSingleChoiceItems(dItems, fragment.repeatForFullSelected, SettingsDialogClickListener(fragment, 10))
                    dialogBuilder.setPositiveButton(dialogPosTxt, SettingsDialogClickListener(fragment, 11))
                    dialogBuilder.setNegativeButton(dialogNegTxt, DialogButtonListener(11))
                    dialogBuilder.setOnDismissListener(DialogDismissListener(fragment, 4))

                    Handler(Looper.getMainLooper()).postDelayed(DismissOverlayRunnable(dialogBuilder, 6), 120)
                }
            }
            3 -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.context?.let { MyHelper.showAd(it, type = AdsType.INTERSTITIAL) }
                }
                if (AppHelper.isAndroid13OrNewer) {
                    fragment.setStorageEnabled(false)
                } else if (AppHelper.isAndroid11OrNewer) {
                    val rwPermission = (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED)
                    if (!rwPermission) {
                        fragment.disableStorageLauncher.launch(SettingsFragment.storagePermissions)
                    } else {
                        fragment.onDisableStorage()
                    }
                } else {
                    fragment.onDisableStorage()
                }
            }
            4 -> {
                // This dialog has no showing flag; instead resetCustomDialog runs first and the
                // fragment's builder and view fields are replaced on every click.
                fragment.resetCustomDialog()
                fragment.materialAlertDialogBuilder=MaterialAlertDialogBuilder(fragment.myContext)
                fragment.customAlertDialogView = View.inflate(fragment.myContext, R.layout.custom_set_level, null)

                val customText = fragment.customAlertDialogView.findViewById<View>(R.id.custom_text) as TextView
                val slider = fragment.customAlertDialogView.findViewById<View>(R.id.slider) as Slider
                // The slider and label start from the stored value, for example 85 shows the text
                // 85%; sliderValue must lie inside the range the layout gives the slider.
                slider.value = fragment.sliderValue.toFloat()
                customText.text = "${fragment.sliderValue}%"
                slider.addOnChangeListener(SliderValueListener(customText,1))
                val dialogPosTxt = fragment.myContext.getString(R.string.dialog_pos_button_text)
                val dialogNegTxt = fragment.myContext.getString(R.string.dialog_neg_button_text)
                fragment.materialAlertDialogBuilder.setView(fragment.customAlertDialogView)
                // The positive listener receives the slider object itself rather than a copied
                // number.
                fragment.materialAlertDialogBuilder.setPositiveButton(dialogPosTxt, FragmentDialogListener(slider,fragment))
                fragment.materialAlertDialogBuilder.setNegativeButton(dialogNegTxt, DialogButtonListener(6))
                // Unlike the choice dialogs, this one is shown immediately with no delayed post.
                fragment.materialAlertDialogBuilder.show()
            }
            5 -> {
                if (!fragment.increaseVolumeDialogShowing) {
                    fragment.increaseVolumeDialogShowing = true
                    // Labels come from a string array resource, and increaseVolumeSelected indexes
                    // the checked entry in it.
                    val dItems = fragment.myContext.resources.getStringArray(R.array.increase_volume)

                    val dialogBuilder = MaterialAlertDialogBuilder(fragment.myContext)
                    val title = fragment.myContext.getString(R.string.increase_vol_title)
                    val dialogPosTxt = fragment.myContext.getString(R.string.dialog_pos_button_text)
                    val dialogNegTxt = fragment.myContext.getString(R.string.dialog_neg_button_text)
                    dialogBuilder.setTitle(title)
                    // All three callbacks share SettingsDialogClickListener, told apart by ids 0
                    // for item, 1 for positive and 2 for negative.
                    dialogBuilder.setSingleChoiceItems(dItems, fragment.increaseVolumeSelected, SettingsDialogClickListener(fragment, 0))
                    dialogBuilder.setPositiveButton(dialogPosTxt, SettingsDialogClickListener(fragment, 1))
                    dialogBuilder.setNegativeButton(dialogNegTxt, SettingsDialogClickListener(fragment, 2))
                    dialogBuilder.setOnDismissListener(DialogDismissListener(fragment,0))

                    Handler(Looper.getMainLooper()).postDelayed(DismissOverlayRunnable(dialogBuilder,2),75)
                }
            }
            6 -> {
                val context = fragment.requireContext()
                // The country code starts as null so the fallback below can tell whether the SIM
                // lookup produced anything.
                var countryCode: String? = null
                try {
                    val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    countryCode = manager.simCountryIso
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Only a null SIM code triggers the network lookup; an empty SIM code is kept, and
                // a failing network lookup leaves an empty string.
                if (countryCode == null) {
                    try {
                        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        countryCode = manager.networkCountryIso
                    } catch (e: Exception) {
                        e.printStackTrace()
                        countryCode = ""
                    }
                }
                val deviceOsVersion: String = Build.VERSION.RELEASE
                val brand = Build.BRAND
                val model = Build.MODEL
                val manufacturer = Build.MANUFACTURER
                val appVersion: String? = ""
                // The footer starts with two newlines and a dashed rule, then puts one field per
                // line, for example " Device Model: " followed by Build.MODEL.
                val extraInfo = "\n\n" + "-----------------------------" +
                        "\n" + "Please don't remove this information" + "\n Device OS: Android " +
                        "\n Device OS version: " + deviceOsVersion + "\n App Version: " + appVersion +
                        "\n Device Brand: " + brand + "\n Device Model: " + model + "\n Device Manufacturer: " + manufacturer +
                        "\nCountry Code: " + countryCode + "\n"
                // The footer and the context fetched above go to the fragment's sendEmail with a
                // single-recipient array.
                fragment.sendEmail(arrayOf("feedback@app.example"), extraInfo, context)
            }
            // Cases 7 and 8 both open help.
            7 -> {
                fragment.showHelp()
            }
            8 -> {
                fragment.showHelp()
            }
            9 -> {
                // This repeat dialog stays cancelable, so back or an outside tap dismisses it and
                // reaches DialogDismissListener with index 1.
                if (!fragment.repeatForLowDialogShowing) {
                    fragment.repeatForLowDialogShowing = true
                    val dItems = fragment.repeatOptions()

                    val dialogBuilder = MaterialAlertDialogBuilder(fragment.myContext)
                    val title = fragment.myContext.getString(R.string.repeat_title)
                    val dialogPosTxt = fragment.myContext.getString(R.string.dialog_pos_button_text)
                    val dialogNegTxt = fragment.myContext.getString(R.string.dialog_neg_button_text)
                    dialogBuilder.setTitle(title)
                    // Ids 3 and 4 route selection and confirmation; the negative button uses
                    // DialogButtonListener(5).
                    dialogBuilder.setSingleChoiceItems(dItems, fragment.repeatForLowSelected, SettingsDialogClickListener(fragment, 3))
                    dialogBuilder.setPositiveButton(dialogPosTxt, SettingsDialogClickListener(fragment, 4))
                    dialogBuilder.setNegativeButton(dialogNegTxt, DialogButtonListener(5))
                    dialogBuilder.setOnDismissListener(DialogDismissListener(fragment,1))

                    Handler(Looper.getMainLooper()).postDelayed(DismissOverlayRunnable(dialogBuilder,3),150)
                }
            }
            // Case 10 and every unlisted caseId open the about screen.
            10 -> {
                fragment.showAbout()
            }
            else -> {
                fragment.showAbout()
            }
        }
    }
}
