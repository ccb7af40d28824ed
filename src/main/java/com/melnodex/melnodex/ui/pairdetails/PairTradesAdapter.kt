/*
 * Shows a pair's trades in a list whose DiffUtil matches trades by id and compares them by
 * equality. The setters only change fields that onBindViewHolder reads, so they affect rows bound
 * after the call, not rows already on screen. Each row shows a price that can be divided by ten,
 * colored by the trade's type, plus the amount and a time of day taken from epoch seconds.
 */
package com.melnodex.melnodex.ui.pairdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.OrderBookTradeItem
import databinding.ItemOrderBookTradeBinding
import formatting.formatWithScale
import java.math.BigDecimal
import java.math.RoundingMode
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * A pair's recent trades: time, price (in toman when [setPriceConversion] is on: a tenth of the
 * rial price) and amount, green for a buy and red for a sell.
 */
class PairTradesAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<OrderBookTradeItem, PairTradesAdapter.TradeViewHolder>(DIFF) {

    /**
     * Off by default, so prices show as they arrive until setPriceConversion(true) is called.
     */
    private var priceConversion = false
    private var quoteSymbol = ""
    private var baseSymbol = ""

    class TradeViewHolder(val binding: ItemOrderBookTradeBinding) : RecyclerView.ViewHolder(binding.root)

    fun setPriceConversion(enabled: Boolean) {
        priceConversion = enabled
    }

    fun setQuoteSymbol(symbol: String) {
        quoteSymbol = symbol
    }

    fun setBaseSymbol(symbol: String) {
        baseSymbol = symbol
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TradeViewHolder(ItemOrderBookTradeBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also {
            it.binding.lifecycleOwner = lifecycleOwner
        }

    override fun onBindViewHolder(holder: TradeViewHolder, position: Int) {
        val trade = getItem(position)
        // The scale is raised by one before dividing, so a tenth is always exact and HALF_EVEN
        // never has to round. For example, 12345 (scale 0) becomes 1234.5, and 12.34 becomes
        // 1.234.
        val price = if (priceConversion) trade.price.divide(BigDecimal.TEN, trade.price.scale() + 1, RoundingMode.HALF_EVEN) else trade.price
        holder.binding.apply {
            tvPrice.text = price.formatWithScale()
            // Only a type exactly equal to "buy" is green. Any other value, including other letter
            // case, is colored as a sell.
            tvPrice.setTextColor(ContextCompat.getColor(root.context, if (trade.type == "buy") R.color.positive else R.color.negative))
            tvAmount.text = trade.amount.formatWithScale()
            // dateTime is read as whole seconds since the epoch and shown as HH:mm:ss in the
            // device's default zone. The date is dropped, so trades a day apart show the same
            // time.
            tvTime.text = TIME.format(Instant.ofEpochSecond(trade.dateTime).atZone(ZoneId.systemDefault()))
        }
    }

    companion object {
        private val TIME = DateTimeFormatter.ofPattern("HH:mm:ss")

        private val DIFF = object : DiffUtil.ItemCallback<OrderBookTradeItem>() {
            override fun areItemsTheSame(oldItem: OrderBookTradeItem, newItem: OrderBookTradeItem) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: OrderBookTradeItem, newItem: OrderBookTradeItem) = oldItem == newItem
        }
    }
}
