/*
 * Helpers for the ringtone picker: an API check for scoped storage, launching the system document
 * picker for audio files, and finding the receiver of picked ringtones among a fragment's hosts.
 */
package app.ringtone2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

object RingtonePickerUtils {

    fun isScopedStorageAvailable(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    fun openAudioPicker(launcher: ActivityResultLauncher<Intent>, context: Context) {
        // The persistable flag lets the chosen URI later be kept with a lasting read grant.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE).setType("audio/*")
            .addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            val message = e.message
            Toast.makeText(context, message.toString(), Toast.LENGTH_LONG).show()
        }
    }

    @JvmStatic
    fun findPickerListener(host: Fragment): ListCallback {
        host.getParentFragment().let {
            if (it is ListCallback) return it
        }
        host.getContext().let {
            if (it is ListCallback) return it
        }
        host.getActivity().let {
            if (it is ListCallback) return it
        }
        throw IllegalStateException("Cannot find RingtonePickerListener")
    }

    val emptyUri: Uri = Uri.EMPTY
    val defaultUri: Uri = Settings.System.DEFAULT_RINGTONE_URI
}
