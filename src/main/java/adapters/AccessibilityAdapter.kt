/*
 * Shows each string in the platform's one-line list item. The string is both the item's identity
 * and its content, so DiffUtil treats an edited string as one row removed and another inserted.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The profile form's list of what the user's level opens, one word each. */
class AccessibilityAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<String, AccessibilityAdapter.Holder>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    // The cast holds because the root view of simple_list_item_1 is a TextView.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = getItem(position)
    }
}
