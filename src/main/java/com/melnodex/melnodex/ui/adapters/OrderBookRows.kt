package com.melnodex.melnodex.ui.adapters

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.OrderBookItem
import config.AppConfig
import databinding.ItemOrderBookBinding
import event.ItemClickEvent
import event.ItemClickSubject
import java.math.BigDecimal
import java.math.RoundingMode

/** A list row that binds an item of type [T]; a tap on it is handed to [clicks]. */
abstract class BindingViewHolder<T>(root: View) : RecyclerView.ViewHolder(root) {
    val clicks = ItemClickSubject<ItemClickEvent<BindingViewHolder<T>>>()

    init {
        root.setOnClickListener { clicks.onNext(ItemClickEvent(this)) }
    }

    abstract fun bind(item: T)
}

/** Gives an order-book row the precision of its amounts ([kind] 0) or of its prices ([kind] 1). */
class PrecisionObserver(private val binding: ItemOrderBookBinding, private val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        if (kind == 0) binding.amountPrecision = value else binding.pricePrecision = value
    }
}

/**
 * Shows an order-book row's price in the unit of the pair's quote: for the rial (id 2) in toman, a
 * tenth of it, while that unit is chosen. [kind] 0 is the row's price.
 */
class QuoteChangeObserver(
    private val binding: ItemOrderBookBinding,
    private val item: OrderBookItem,
    private val kind: Int,
) : Observer<Long> {
    override fun onChanged(value: Long) {
        if (kind != 0) return
        binding.price = if (value == 2L && AppConfig.isTomanActive()) item.price.divide(BigDecimal.TEN, RoundingMode.HALF_EVEN)
        else item.price
    }
}
