/*
 * Binds paged order items into order-book rows. The owning screen sets the quote and base scales,
 * and the setters do not refresh rows already bound, so a new scale shows only on rows bound after
 * the call. DiffUtil matches orders by id, then compares the whole item by equality to decide
 * whether a row needs rebinding.
 */
package com.melnodex.melnodex.ui.pairdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.OrderPagingItem
import databinding.ItemOrderBookMyOrderBinding
import formatting.formatWithScale

/**
 * The user's orders on a pair, page by page: side, price, amount and how much is filled, the
 * amounts to the pair's scales; a tap hands [onClick] the order's id.
 */
class PairDetailsMyOrdersListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onClick: (Long) -> Unit,
) : PagingDataAdapter<OrderPagingItem, PairDetailsMyOrdersListAdapter.MyOrderViewHolder>(DIFF) {

    /**
     * Decimal places for the price column. It stays 0 until setQuoteScale is called.
     */
    private var quoteScale = 0
    /**
     * Decimal places for the amount column. It stays 8 until setBaseScale is called.
     */
    private var baseScale = 8

    class MyOrderViewHolder(val binding: ItemOrderBookMyOrderBinding) : RecyclerView.ViewHolder(binding.root)

    fun setQuoteScale(scale: Int) {
        quoteScale = scale
    }

    fun setBaseScale(scale: Int) {
        baseScale = scale
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MyOrderViewHolder(ItemOrderBookMyOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also {
            // The binding gets the lifecycle owner so that LiveData used in the item layout's
            // expressions can update the row.
            it.binding.lifecycleOwner = lifecycleOwner
        }

    override fun onBindViewHolder(holder: MyOrderViewHolder, position: Int) {
        // Paging can return null for a placeholder whose page is not loaded yet. Such a row is
        // left untouched and keeps what the recycled holder last showed.
        val order = getItem(position) ?: return
        holder.binding.apply {
            tvSide.setText(if (order.isBuy) R.string.title_pair_buy else R.string.title_pair_sell)
            tvSide.setTextColor(ContextCompat.getColor(root.context, if (order.isBuy) R.color.positive else R.color.negative))
            tvPrice.text = order.orderPrice.formatWithScale(quoteScale)
            tvAmount.text = order.amount.formatWithScale(baseScale)
            tvFilled.text = root.context.getString(R.string.format_pair_percent, order.donePercentage)
            // The listener is set again on every bind, so a recycled row reports its current
            // order. The id is converted to Long for the callback.
            root.setOnClickListener { onClick(order.id.toLong()) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<OrderPagingItem>() {
            override fun areItemsTheSame(oldItem: OrderPagingItem, newItem: OrderPagingItem) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: OrderPagingItem, newItem: OrderPagingItem) = oldItem == newItem
        }
    }
}
