/*
 * Finds parentTextView inside the fragment's parentHorizontal view, then collects
 * settingsViewModel.fields into a TextBinder bound to that view; update() suspends while
 * collecting.
 */
package app.alarm.settings

import android.widget.TextView
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

class ParentViewTextUpdater(private val fragment: SettingsFragment) {
    suspend fun update() {
        val textView = fragment.parentHorizontal.findViewById<TextView>(R.id.parentTextView)
        fragment.settingsViewModel.fields.collect(TextBinder(fragment, textView))
    }
}
