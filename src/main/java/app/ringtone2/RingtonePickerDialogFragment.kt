/*
 * Hosts the ringtone picker in a Material alert dialog. onCreateDialog inflates the binding and
 * builds the dialog, then onViewCreated adds a RingtonePickerFragment tagged "ringtone_picker"
 * from the "settings" argument. Loaded items come back through onItemsLoaded, which hands them to
 * a listener and closes the dialog. dismissIfIdle gives the nested primary fragment the first
 * chance to handle back.
 */
package app.ringtone2

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ringtone2.databinding.RingtonePickerBinding
import com.fensanix.myfullbatteryalarm.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.ArrayList
import picker.EventHandler

/**
 * Dialog that displays [RingtonePickerFragment].
 *
 * @see RingtonePickerFragment
 * */
internal class RingtonePickerDialogFragment : DialogFragment(), ListCallback {

    private lateinit var binding: RingtonePickerBinding
    var listener: ListCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the view inflated in onCreateDialog, which DialogFragment calls before
        // onCreateView, so the lateinit binding is already set.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when {
            // The listener field is not kept in any bundle, so after recreation it is null and an
            // ephemeral dialog closes at once.
            ephemeral and (listener == null) -> dismiss()
        }

        // Only on first creation; after recreation the child fragment manager restores the picker,
        // and adding it again would duplicate it.
        if (savedInstanceState == null) {
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ParcelCompat.getSettings(requireArguments())
            } else {
                requireArguments().getParcelable<Parcelable>("settings")
            }
            // A missing "settings" argument throws here.
            val settings = parcelable!! as RingtonePickerSettings

            val pickerFragment = RingtonePickerFragment()

            with(pickerFragment) {
                arguments = bundleOf("settings" to settings)
            }

            childFragmentManager.beginTransaction().run {
                // This tag is how dismissIfIdle and RingtonePickerClickListener find the picker
                // later.
                add(R.id.layoutRingtonePicker, pickerFragment, "ringtone_picker")
                setPrimaryNavigationFragment(pickerFragment)
                commit()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = RingtonePickerBinding.inflate(layoutInflater)
        val title: CharSequence?
        with(MaterialAlertDialogBuilder(requireContext())) {
            title = arguments?.getCharSequence("title")

            setView(binding.root)

            if (!title.isNullOrBlank()) setTitle(title)

            setNegativeButton(android.R.string.cancel, null)

            setPositiveButton(android.R.string.ok, null)

            return (create()).apply {
                setOnShowListener(DialogShowListener(this, this@RingtonePickerDialogFragment))
                setOnKeyListener(BackKeyListener(this@RingtonePickerDialogFragment))
            }
        }
    }

    /**
     * When set and no listener is attached, the dialog closes as soon as its view is created.
     */
    private val ephemeral: Boolean
        get() = requireArguments().getBoolean("ephemeral")

    /**
     * Forwards the selection to the listener and closes the dialog.
     * */
    override fun onItemsLoaded(list: ArrayList<PickedRingtone>) {
        // findPickerListener throws IllegalStateException when no parent, context or activity
        // implements ListCallback.
        val receiver = listener ?: RingtonePickerUtils.findPickerListener(this)

        receiver.onItemsLoaded(list)

        dismiss()
    }

    fun dismissIfIdle() {
        val panel = (childFragmentManager.findFragmentByTag("ringtone_picker") as RingtonePickerFragment)
            .childFragmentManager.primaryNavigationFragment as? EventHandler
        // Closes only if there is no EventHandler or its onBackPressed returns false, meaning it
        // did not consume the back press.
        if (panel == null || !panel.onBackPressed()) {
            dismiss()
        }
    }
}
