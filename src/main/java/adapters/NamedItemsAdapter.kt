/*
 * Keeps two lists: every item passed to setItems, and the subset the filter last picked. Count,
 * items and row text all read the subset, so positions refer to the filtered drop-down. Names
 * match the typed text ignoring case, and a null or empty constraint restores every item.
 */
package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

/**
 * A text field's drop-down of items by their names ([nameOf]), those whose name contains what is
 * typed; a pick is read by its position among the items shown ([getItemAt]).
 */
open class NamedItemsAdapter<T : Any>(context: Context, private val nameOf: (T) -> String) :
    ArrayAdapter<T>(context, android.R.layout.simple_list_item_1) {

    /**
     * The filter always searches this full list, so deleting characters widens the match again.
     */
    private var all: List<T> = emptyList()
    private var shown: List<T> = emptyList()

    fun setItems(items: List<T>?) {
        // A null list empties the drop-down.
        all = items.orEmpty()
        shown = all
        notifyDataSetChanged()
    }

    fun getItemAt(position: Int): T? = shown.getOrNull(position)

    override fun getCount() = shown.size

    override fun getItem(position: Int) = shown[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = nameOf(shown[position]) }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            // For example, typing "AN" keeps an item named "Tehran" but drops one named "Shiraz".
            val matching = all.filter { constraint.isNullOrEmpty() || nameOf(it).contains(constraint, ignoreCase = true) }
            values = matching
            count = matching.size
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // If the results are missing or not a list, every item is shown.
            shown = results?.values as? List<T> ?: all
            notifyDataSetChanged()
        }

        @Suppress("UNCHECKED_CAST")
        override fun convertResultToString(resultValue: Any?) = (resultValue as? T)?.let(nameOf) ?: ""
    }
}
