/*
 * Two paged adapters, one for open orders and one for all orders, share a diff callback, a
 * row-filling function and a small click relay. Each holder's row and cancel button are wired
 * once, at creation, to emit through OrderClicks, which hands every registered listener the holder
 * and the clicked view. On bind, the order is put into the binding's item variable, and showOrder
 * fills six text views in a fixed order and sets the cancel button's visibility.
 */
package com.melnodex.melnodex.ui.myorder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.SpecialOrders
import com.melnodex.melnodex.ui.utils.formatDecimal
import databinding.ItemAllOrdersBinding
import databinding.ItemMyOrderOpenBinding

/** The clicks on a view of a row: each listener gets the row's holder and the clicked view. */
class OrderClicks<VH> {
    /**
     * Listeners run in the order they were added, and none are ever removed.
     */
    private val listeners = mutableListOf<(Pair<VH, View>) -> Unit>()

    fun addOnClickListener(listener: (Pair<VH, View>) -> Unit) {
        listeners += listener
    }

    /**
     * Iterating over a copy means a listener that adds another during emit does not break the
     * loop, and the new listener first runs on the next click.
     */
    fun emit(holder: VH, view: View) = listeners.toList().forEach { it(holder to view) }
}

/**
 * Orders are matched by id and then compared with ==, so a status change on the same order rebinds
 * its row in place.
 */
private val DIFF = object : DiffUtil.ItemCallback<SpecialOrders>() {
    override fun areItemsTheSame(oldItem: SpecialOrders, newItem: SpecialOrders) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SpecialOrders, newItem: SpecialOrders) = oldItem == newItem
}

/** Shows [item] in a row's views: pair, side, type, amount, price and status; the cancel button only while it is open. */
private fun showOrder(item: SpecialOrders, root: View, views: List<TextView>, cancel: Button) {
    // The destructuring depends on list order: pair, side, type, amount, price, status. Both
    // callers pass exactly six views, and component6 below supplies the sixth, since List only
    // provides components up to five.
    val (tvPair, tvSide, tvType, tvAmount, tvPrice, tvStatus) = views
    val context = root.context
    val base = item.pair?.base
    val quote = item.pair?.quote
    // An order without a pair shows just "/".
    tvPair.text = "${base?.symbol.orEmpty()}/${quote?.symbol.orEmpty()}"
    tvSide.text = context.getString(if (item.isBuy) R.string.title_buy else R.string.title_sell)
    tvSide.setTextColor(ContextCompat.getColor(context, if (item.isBuy) R.color.color_buy else R.color.color_sell))
    tvType.text = item.typeV2 ?: ""
    // The amount falls back to precision 8 and the price to 0 when the base or quote, or its
    // showPrecision, is null.
    tvAmount.text = formatDecimal(item.amount, base?.showPrecision ?: 8)
    tvPrice.text = formatDecimal(item.orderPrice, quote?.showPrecision ?: 0)
    tvStatus.text = item.statusName
    // The cancel button shows only for status id 1; any other status hides it.
    cancel.visibility = if (item.statusId == 1L) View.VISIBLE else View.GONE
}

/**
 * Makes the six-way destructuring in showOrder possible, and it throws if the list has fewer than
 * six entries.
 */
private operator fun <T> List<T>.component6() = this[5]

/** The open orders of my orders: a tap opens the order, its button asks to cancel it. */
class OpenOrdersAdapter(private val lifecycleOwner: LifecycleOwner) :
    PagingDataAdapter<SpecialOrders, OpenOrdersAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ItemMyOrderOpenBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The fragment registers its handlers on these relays, and they receive the holder, from which
     * the clicked row can be looked up at click time.
     */
    val itemClickEvent = OrderClicks<ViewHolder>()
    val cancelClickEvent = OrderClicks<ViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMyOrderOpenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = lifecycleOwner
        /**
         * Click handlers are attached once per holder rather than on every bind, and they pass the
         * holder rather than a captured position, so they stay correct after the holder is
         * recycled.
         */
        return ViewHolder(binding).also { holder ->
            binding.root.setOnClickListener { itemClickEvent.emit(holder, it) }
            binding.btnCancel.setOnClickListener { cancelClickEvent.emit(holder, it) }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item is a paging placeholder and leaves the row unbound.
        val item = getItem(position) ?: return
        with(holder.binding) {
            // The item is given to the binding's variable as well as shown by showOrder.
            this.item = item
            showOrder(item, root, listOf(tvPair, tvSide, tvType, tvAmount, tvPrice, tvStatus), btnCancel)
        }
    }
}

/** All the orders of my orders, each with its status: a tap opens the order, an open one's button asks to cancel it. */
class AllOrdersAdapter(private val lifecycleOwner: LifecycleOwner, private val viewModel: MyOrdersViewModel) :
    PagingDataAdapter<SpecialOrders, AllOrdersAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ItemAllOrdersBinding) : RecyclerView.ViewHolder(binding.root)

    val itemClickEvent = OrderClicks<ViewHolder>()
    val cancelClickEvent = OrderClicks<ViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Wired the same way as the open orders adapter: one set of click handlers per holder,
         * emitting through the two relays.
         */
        val binding = ItemAllOrdersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = lifecycleOwner
        return ViewHolder(binding).also { holder ->
            binding.root.setOnClickListener { itemClickEvent.emit(holder, it) }
            binding.btnCancel.setOnClickListener { cancelClickEvent.emit(holder, it) }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item is a paging placeholder and leaves the row unbound.
        val item = getItem(position) ?: return
        with(holder.binding) {
            this.item = item
            showOrder(item, root, listOf(tvPair, tvSide, tvType, tvAmount, tvPrice, tvStatus), btnCancel)
        }
    }
}
