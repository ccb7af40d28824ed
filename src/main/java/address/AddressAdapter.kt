/*
 * Offers the saved withdraw addresses in a drop-down, each row showing its address string.
 * submitList sets both the full list and the shown subset. The filter narrows the subset to
 * addresses containing the typed text, ignoring case. Count, getItem and itemAt all read that
 * subset, so a picked position maps to the filtered list.
 */
package address

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.melnodex.melnodex.models.WithdrawAddress

/** The saved addresses the withdraw screen's address field offers, those containing what is typed. */
class AddressAdapter(context: Context, @Suppress("unused") private val owner: LifecycleOwner) :
    ArrayAdapter<WithdrawAddress>(context, android.R.layout.simple_list_item_1) {

    private var all: List<WithdrawAddress> = emptyList()
    private var shown: List<WithdrawAddress> = emptyList()

    fun submitList(addresses: List<WithdrawAddress>) {
        all = addresses
        shown = addresses
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position outside the shown list, such as one taken before the filter
     * narrowed it.
     */
    fun itemAt(position: Int): WithdrawAddress? = shown.getOrNull(position)

    override fun getCount() = shown.size

    override fun getItem(position: Int) = shown[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = shown[position].address }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            val matching = all.filter { constraint.isNullOrEmpty() || it.address.contains(constraint, ignoreCase = true) }
            values = matching
            count = matching.size
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            shown = results?.values as? List<WithdrawAddress> ?: all
            notifyDataSetChanged()
        }

        // Puts the picked address's full string into the text field. Anything that is not a
        // WithdrawAddress becomes an empty string.
        override fun convertResultToString(resultValue: Any?) = (resultValue as? WithdrawAddress)?.address ?: ""
    }
}
