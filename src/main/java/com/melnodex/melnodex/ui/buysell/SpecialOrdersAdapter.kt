/*
 * Binds paged SpecialOrders into ItemOrdersBuySellBinding rows. Each bind fills the texts from the
 * item and attaches both click handlers, which pass the order's id and typeIdV2 along. DIFF
 * decides row identity by id and whether to rebind by full equality.
 */
package com.melnodex.melnodex.ui.buysell

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.SpecialOrders
import com.melnodex.melnodex.ui.utils.formatDecimal
import databinding.ItemOrdersBuySellBinding
import java.math.BigInteger

/**
 * The open orders of the trade screen: pair, side, type, amount, price and how much is filled.
 * A tap opens the order; its cancel button asks the shared view model to cancel it.
 */
class SpecialOrdersAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: BuySellViewModel,
    private val listener: OnOrderClickListener,
) : PagingDataAdapter<SpecialOrders, SpecialOrdersAdapter.OrderViewHolder>(DIFF) {

    interface OnOrderClickListener {
        fun onOrderClick(id: BigInteger, typeId: Long)
    }

    class OrderViewHolder(val binding: ItemOrdersBuySellBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = ItemOrdersBuySellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * With a lifecycle owner set, LiveData bound in the item layout updates while that owner
         * is active.
         */
        binding.lifecycleOwner = lifecycleOwner
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // Paging can return null for an item not yet loaded. Such a row is left with whatever it
        // showed before.
        val item = getItem(position) ?: return
        val context = holder.itemView.context
        with(holder.binding) {
            val base = item.pair?.base
            val quote = item.pair?.quote
            tvPair.text = "${base?.symbol.orEmpty()}/${quote?.symbol.orEmpty()}"
            tvSide.text = context.getString(if (item.isBuy) R.string.title_buy else R.string.title_sell)
            tvSide.setTextColor(ContextCompat.getColor(context, if (item.isBuy) R.color.color_buy else R.color.color_sell))
            tvType.text = item.typeV2 ?: ""
            // The amount uses the base currency's display precision and the price uses the
            // quote's. With no pair, these fall back to 8 and 0 decimals.
            tvAmount.text = formatDecimal(item.amount, base?.showPrecision ?: 8)
            tvPrice.text = formatDecimal(item.orderPrice, quote?.showPrecision ?: 0)
            tvFilled.text = context.getString(R.string.label_filled_percent, item.percent)
            // Listeners are reset on every bind, so a recycled holder always acts on the order it
            // now shows.
            root.setOnClickListener { listener.onOrderClick(item.id, item.typeIdV2) }
            btnCancel.setOnClickListener { viewModel.requestCancelOrder(item.id, item.typeIdV2) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SpecialOrders>() {
            // The same id means the same order even if its fields changed; full equality then
            // decides whether the row is rebound.
            override fun areItemsTheSame(oldItem: SpecialOrders, newItem: SpecialOrders) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: SpecialOrders, newItem: SpecialOrders) = oldItem == newItem
        }
    }
}
