package com.melnodex.melnodex.ui.adapters

import androidx.lifecycle.Observer
import com.melnodex.melnodex.models.OrderBookItem
import config.AppConfig
import databinding.ItemOrderBookBinding
import java.math.BigDecimal
import java.math.RoundingMode

/** Shows a row's price anew when the pair's quote currency changes (a tenth of rial prices in toman). */
class QuoteChangeObserver(
    private val binding: ItemOrderBookBinding,
    private val item: OrderBookItem,
    @Suppress("unused") private val field: Int,
) : Observer<Long> {
    override fun onChanged(value: Long) {
        binding.price = if (value == 2L && AppConfig.isTomanActive())
            item.price.divide(BigDecimal.valueOf(10), item.price.scale() + 1, RoundingMode.HALF_EVEN)
        else item.price
    }
}

/** Sets the decimals a row shows: [field] 0 is the amount's, 1 the price's. */
class PrecisionObserver(private val binding: ItemOrderBookBinding, private val field: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        if (field == 0) binding.amountPrecision = value else binding.pricePrecision = value
    }
}
