/*
 * FastAdapter item for one sound that keeps its selection in the wrapped RingtoneItem rather than
 * in the item, and draws the title and a checkbox.
 */
package picker

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.myfullbatteryalarm.R
import com.mikepenz.fastadapter.items.AbstractItem
import ringtone.RingtoneItem

/**
 * A selectable sound in a picker list. Its selection is kept in [ringtone], so the picked sounds
 * carry it.
 */
class RingtoneEntry(val ringtone: RingtoneItem) : AbstractItem<RingtoneEntry.ViewHolder>() {

    init {
        // The id comes from the uri's hash, so entries for the same uri share an id;
        // SystemRingtoneFragment overwrites it with the line's position.
        identifier = ringtone.uri.toString().hashCode().toLong()
    }

    override var isSelected: Boolean
        get() = ringtone.isSelected
        set(value) {
            ringtone.isSelected = value
        }

    override val type: Int
        get() = R.id.ringtone_picker_entry

    override val layoutRes: Int
        get() = R.layout.ringtone_picker_item

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.title.text = ringtone.title
        // The checkbox is set on every bind; the picker lists select with item updates, so each
        // selection change rebinds it.
        holder.check.isChecked = isSelected
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.ringtone_item_title)
        val check: CheckBox = view.findViewById(R.id.ringtone_item_check)
    }
}
