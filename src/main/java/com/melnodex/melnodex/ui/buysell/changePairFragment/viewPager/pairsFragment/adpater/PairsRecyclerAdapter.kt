/*
 * Shows a page's pairs from a plain list that each submitList replaces whole, redrawing every row
 * with no diffing. Each holder is inflated once, gets the page's lifecycle owner and gets its tap
 * listener at creation. Rows are then filled by position from currentList. A tap goes to the click
 * handler built with this adapter, and ClickEvents hands each event to whichever single observer
 * was set last.
 */
package com.melnodex.melnodex.ui.buysell.changePairFragment.viewPager.pairsFragment.adpater

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.CurrencyPairAssetShort
import com.melnodex.melnodex.prefs.CurrencyNameSettings
import databinding.ItemMarketBinding
import event.ItemClickEvent
import java.util.Locale

/**
 * The pairs of a change-pair page, in the markets list's rows: the base currency's name or the
 * pair's symbols (as the settings say), the price, the day's volume and change. A tap goes to
 * [clickEvents].
 */
class PairsRecyclerAdapter(private val lifecycleOwner: LifecycleOwner) :
    RecyclerView.Adapter<PairsRecyclerViewHolder>() {

    /**
     * The setter is private, so only submitList changes the list that both the item count and the
     * binding read.
     */
    var currentList: List<CurrencyPairAssetShort?> = emptyList()
        private set

    fun submitList(list: List<CurrencyPairAssetShort?>?) {
        // A null list becomes an empty one, so the page shows no rows.
        currentList = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = currentList.size

    val clickEvents = ClickEvents()

    private val onClick = PairsRecyclerClickHandler(this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairsRecyclerViewHolder =
        PairsRecyclerViewHolder(ItemMarketBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also { holder ->
            holder.binding.lifecycleOwner = lifecycleOwner
            // The listener is attached once per holder, not on each bind, and it carries the
            // holder itself rather than the item bound at that moment.
            holder.itemView.setOnClickListener { onClick(ItemClickEvent(holder)) }
        }

    override fun onBindViewHolder(holder: PairsRecyclerViewHolder, position: Int) {
        // A null entry still takes a row but returns early, so a recycled holder keeps the texts
        // of the row it last showed.
        val pair = currentList[position] ?: return
        holder.binding.apply {
            textViewItemMarketName.text =
                if (CurrencyNameSettings.isShowPairWithName()) pair.base.name ?: pair.base.symbol
                else "${pair.base.symbol}/${pair.quote.symbol}"
            // stripTrailingZeros then toPlainString: 12.5000 shows "12.5", and 1000.00 shows
            // "1000" rather than "1E+3".
            textViewItemMarketPrice.text = pair.buy.stripTrailingZeros().toPlainString()
            textViewItemMarketVolume.text = pair.volume.stripTrailingZeros().toPlainString()
            // Locale.US keeps a dot as the decimal sign on any device: 1.234 shows "1.23%", and
            // -0.5 shows "-0.50%".
            textViewItemMarketChange.text = String.format(Locale.US, "%.2f%%", pair.changePercent24h)
        }
    }

    /** The taps on the rows, handed to the one observer the page sets. */
    class ClickEvents {
        /**
         * Only one observer is kept, so a second observe replaces the first.
         */
        private var observer: ((ItemClickEvent<*>) -> Unit)? = null

        fun observe(observer: (ItemClickEvent<*>) -> Unit) {
            this.observer = observer
        }

        fun post(click: ItemClickEvent<*>) {
            // A tap that comes before any observer is set is dropped.
            observer?.invoke(click)
        }
    }
}

class PairsRecyclerViewHolder(val binding: ItemMarketBinding) : RecyclerView.ViewHolder(binding.root)
