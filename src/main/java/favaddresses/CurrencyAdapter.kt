package favaddresses

import adapters.NamedItemsAdapter
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.melnodex.melnodex.models.Currency

/** The coins of a currency field's drop-down (the deposit report's and the new saved address's), by name. */
class CurrencyAdapter(context: Context, @Suppress("unused") private val owner: LifecycleOwner) :
    NamedItemsAdapter<Currency>(context, { it.name ?: it.symbol }) {

    /** [setItems], as the new saved address names it. */
    fun updateList(items: List<Currency>) = setItems(items)

    /** [getItemAt], as the new saved address names it. */
    fun getCurrency(position: Int) = getItemAt(position)
}
