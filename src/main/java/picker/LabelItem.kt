/*
 * FastAdapter item for a text-only line; whether it has a click action picks both its view type
 * and its layout.
 */
package picker

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.myfullbatteryalarm.R
import com.mikepenz.fastadapter.items.AbstractItem

/**
 * A line of a picker list that is not a sound: a section title (no [onClick]) or an entry that
 * opens something (another page, the document picker).
 */
class LabelItem(
    val title: String,
    val onClick: (() -> Unit)? = null
) : AbstractItem<LabelItem.ViewHolder>() {

    /**
     * Not selectable, so the select extension leaves it alone and its taps reach the list's
     * other-item handler, which runs onClick.
     */
    init {
        isSelectable = false
    }

    /**
     * Headers and action lines get different view types, so the list never reuses a header's view
     * for an action line or the reverse.
     */
    override val type: Int
        get() = if (onClick == null) R.id.ringtone_picker_header else R.id.ringtone_picker_action

    override val layoutRes: Int
        get() = if (onClick == null) R.layout.ringtone_picker_header else R.layout.ringtone_picker_action

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.title.text = title
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.ringtone_label_title)
    }
}
