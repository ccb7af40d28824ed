/*
 * Shows ranked currency pairs in a list diffed by pair id. Each row pushes its tap to clicks as an
 * ItemClickEvent built from the row's holder. The lifecycle owner passed in is set on every row's
 * binding.
 */
package ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.CurrencyPair
import databinding.ItemPairSearchBinding
import event.ItemClickEvent
import event.ItemClickSubject
import java.util.Locale

/** The ranked pairs: symbols, base currency name, price and 24-hour change; an item's id is its pair's. */
class RankingListAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<CurrencyPair, RankingListAdapter.ViewHolder>(DIFF) {

    /** A row's tap: its position and the row's view. */
    val clicks = ItemClickSubject<ItemClickEvent<*>>()

    class ViewHolder(val binding: ItemPairSearchBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Ids follow pairs rather than positions, which lets the list track a row that moves when
     * stable ids are enabled.
     */
    override fun getItemId(position: Int): Long = getItem(position).id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemPairSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also { holder ->
            holder.binding.lifecycleOwner = lifecycleOwner
            // The listener is set once per holder, not on each bind, and the event carries the
            // holder itself rather than a captured position.
            holder.itemView.setOnClickListener { clicks.onNext(ItemClickEvent(holder)) }
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pair = getItem(position)
        holder.binding.apply {
            textViewItemPairSearchSymbol.text = "${pair.base.symbol}/${pair.quote.symbol}"
            textViewItemPairSearchName.text = pair.base.name
            // Trailing zeros are dropped without an exponent, so 1.2500 shows "1.25" and 1E+3
            // shows "1000".
            textViewItemPairSearchPrice.text = pair.buy.stripTrailingZeros().toPlainString()
            // Locale.US keeps a dot as the separator; 3.456 shows "3.46%", and missing stats show
            // "0.00%".
            textViewItemPairSearchChange.text = String.format(Locale.US, "%.2f%%", pair.stats?.changePercent ?: 0f)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CurrencyPair>() {
            override fun areItemsTheSame(old: CurrencyPair, new: CurrencyPair) = old.id == new.id
            override fun areContentsTheSame(old: CurrencyPair, new: CurrencyPair) = old == new
        }
    }
}
