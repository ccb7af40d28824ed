/*
 * Shows an order book in a RecyclerView, either one side as a plain list or both sides interleaved
 * as two columns. Callers replace a side through setBuyItems or setSellItems, which swap the list
 * under a lock and give DiffUtil the old state so only changed rows rebind. Each holder binds an
 * OrderBookItem and, while bound, observes the adapter's shared quoteId and precision LiveData.
 * Row clicks flow from each holder's clicks into itemClicked.
 */
package com.melnodex.melnodex.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.OrderBookItem
import config.AppConfig
import event.ItemClickSubject
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import databinding.ItemOrderBookBinding
import viewholder.BindingViewHolder
import event.ItemClickEvent

class OrderBookListAdapter(
    private var viewMode: ViewMode,
    private val amountMargin: Int,
    private val priceMargin: Int,
    private val isFromBuyAndSellPage: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * In BOTH mode rows are interleaved: even positions belong to the buy side and odd positions
     * to the sell side.
     */
    enum class ViewMode {
        BUY, SELL, BOTH
    }

    /**
     * These are shared with every holder, which observe them while bound, so changing them reaches
     * rows already on screen.
     */
    val quoteId = MutableLiveData(0L)
    val precisionAmount = MutableLiveData(0)
    val precisionPrice = MutableLiveData(0)
    private var ratio: Float = 0F

    val itemClicked = ItemClickSubject<ItemClickEvent<OrderBookItemViewHolder>>()

    private val updateLock = Any()
    private var buyItems = listOf<OrderBookItem>()
    private var sellItems = listOf<OrderBookItem>()

    /**
     * The item count is read before the swap because it depends on both lists. dispatchUpdates
     * then reads the new count from the adapter, so the assignment must come first.
     */
    fun setBuyItems(value: List<OrderBookItem>) = synchronized(updateLock) {
        val oldItemSize = itemCount
        val old = buyItems
        ratio = 0F
        buyItems = value
        dispatchUpdates(true, old, oldItemSize)
    }

    fun setSellItems(value: List<OrderBookItem>) = synchronized(updateLock) {
        val oldItemSize = itemCount
        val old = sellItems
        ratio = 0F
        sellItems = value
        dispatchUpdates(false, old, oldItemSize)
    }

    /**
     * BOTH mode needs the total from before the change and which side changed, because the other
     * side's rows share the same interleaved positions. Single-side mode only needs the old list.
     */
    fun dispatchUpdates(isBuy: Boolean, oldItems: List<OrderBookItem>, oldItemSize: Int) {
        val callback = if (viewMode == ViewMode.BOTH)
            BothSidesDiffCallback(isBuy, oldItems, oldItemSize)
        else
            SingleSideDiffCallback(oldItems)
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(this)
    }

    fun getItemAt(position: Int): OrderBookItem? {
        return when (viewMode) {
            ViewMode.BUY -> buyItems[position]
            ViewMode.SELL -> sellItems[position]
            // The row index is position / 2, and getOrNull gives null for padding rows when one
            // side is shorter. For example, 3 buys and 5 sells give 10 rows, and position 6 asks
            // for buyItems[3], which is null, so that row is blank.
            ViewMode.BOTH -> if (position % 2 == 0) buyItems.getOrNull(position / 2) else sellItems.getOrNull(position / 2)
        }
    }

    override fun getItemCount(): Int {
        return when (viewMode) {
            ViewMode.BUY -> buyItems.size
            ViewMode.SELL -> sellItems.size
            // This is twice the length of the longer side, so both columns have the same number of
            // rows.
            ViewMode.BOTH -> max(buyItems.size, sellItems.size) * 2
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The buy column gets 0 and the sell column gets 1, and onCreateViewHolder turns 1 into
        // the rotated layout.
        return if (viewMode == ViewMode.BOTH) position % 2 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as OrderBookItemViewHolder
        // In single-side modes a position is always within that side's list, so the non-null
        // assertion holds. In BOTH mode a missing item becomes an empty row.
        if (viewMode == ViewMode.BOTH) itemViewHolder.bindNullable(
            getItemAt(position),
            position % 2 == 0
        )
        else itemViewHolder.bind(getItemAt(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DataBindingUtil.inflate<ItemOrderBookBinding>(
            layoutInflater,
            R.layout.item_order_book,
            parent,
            false
        )
        // This is needed so LiveData used by the layout's bindings updates with the owner's
        // lifecycle.
        binding.lifecycleOwner = lifecycleOwner

        // Holders are rotated only for the sell column in BOTH mode. Each new holder forwards its
        // clicks to itemClicked, casting the event's holder back to this type.
        return OrderBookItemViewHolder(
            binding,
            viewMode == ViewMode.BOTH && viewType != 0,
            isFromBuyAndSellPage,
            amountMargin,
            priceMargin,
            quoteId,
            precisionAmount,
            precisionPrice,
            lifecycleOwner
        ).also { holder -> holder.clicks.subscribe { itemClicked.onNext(ItemClickEvent(it.viewHolder as OrderBookItemViewHolder)) } }
    }

    inner class OrderBookItemViewHolder(
        private val binding: ItemOrderBookBinding,
        isRotated: Boolean,
        isFromBuyAndSellPage: Boolean,
        amountMargin: Int,
        priceMargin: Int,
        private val quoteId: LiveData<Long>,
        private val precisionAmount: LiveData<Int>,
        private val precisionPrice: LiveData<Int>,
        private val lifecycleOwner: LifecycleOwner
    ) : BindingViewHolder<OrderBookItem>(binding.root) {
        /**
         * These are kept so the next bind or an empty bind can detach them. Otherwise a recycled
         * holder would keep reacting for its previous item.
         */
        private var quoteObserver: QuoteChangeObserver? = null
        private var amountObserver: PrecisionObserver? = null
        private var priceObserver: PrecisionObserver? = null

        private fun clearObservers() {
            quoteObserver?.let { quoteId.removeObserver(it) }
            amountObserver?.let { precisionAmount.removeObserver(it) }
            priceObserver?.let { precisionPrice.removeObserver(it) }
        }

        init {
            binding.isFromBuyAndSellPage = isFromBuyAndSellPage
            binding.isRotated = isRotated
            binding.rotation = if (isRotated) 180 else 0

            // Start and end get the same margin, so the spacing is identical whichever way the row
            // is rotated.
            binding.tvAmount.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = amountMargin
                marginEnd = amountMargin
            }

            binding.tvPrice.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = priceMargin
                marginEnd = priceMargin
            }
        }

        override fun bind(item: OrderBookItem) {
            // Observers from the previous bind are detached first, so each LiveData has at most
            // one observer per holder.
            clearObservers()
            // The division keeps one more decimal than item.price, so 12345 becomes 1234.5.
            binding.apply {
                // For quote id 2 the price is shown divided by ten when the app config asks for it
                price =
                    if (quoteId.value == 2L && AppConfig.isTomanActive()) item.price.divide(
                        BigDecimal.valueOf(
                            10
                        )
                        , item.price.scale() + 1, RoundingMode.HALF_EVEN
                    )
                    else item.price
                amount = item.amount
                fillRatio = item.fillRatio
                isBuy = item.isBuy
                isSame = item.isSame
                // Rows with data accept clicks, while bindNullable turns clicks off for padding
                // rows.
                root.isClickable = true
            }
            // The new observers register after the fields are set. They hold this item and observe
            // with the adapter's lifecycleOwner.
            quoteObserver = QuoteChangeObserver(binding, item, 0).also { quoteId.observe(lifecycleOwner, it) }
            amountObserver = PrecisionObserver(binding, 0).also { precisionAmount.observe(lifecycleOwner, it) }
            priceObserver = PrecisionObserver(binding, 1).also { precisionPrice.observe(lifecycleOwner, it) }
        }

        fun bindNullable(data: OrderBookItem?, isBuy: Boolean) {
            // For a padding row this clears observers and values but keeps isBuy, so the empty
            // cell still belongs to its column's side.
            if (data == null) {
                clearObservers()
                binding.apply {
                    price = null
                    amount = null
                    fillRatio = 0F
                    this.isBuy = isBuy
                    root.isClickable = false
                }
            } else bind(data)
        }
    }

    /**
     * This is used only in BOTH mode, to diff the interleaved rows after one side changed.
     */
    inner class BothSidesDiffCallback constructor(
        private val isBuy: Boolean,
        private val oldList: List<OrderBookItem>,
        private val oldItemSize: Int
    ) : DiffUtil.Callback() {
        /**
         * This must be the total captured before the swap, because itemCount already reflects the
         * new lists.
         */
        override fun getOldListSize() = oldItemSize

        override fun getNewListSize() = this@OrderBookListAdapter.itemCount

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            // Rows match only when they are in the same column (same parity), so no row is ever
            // moved between columns.
            return oldPosition % 2 == newPosition % 2
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            // Rows of the unchanged side report equal contents. For example, with isBuy true, old
            // position 3 is odd, so true xor false is true and it counts as unchanged. Old
            // position 4 is even, so true xor true is false, and oldList[2] is compared with the
            // new item.
            return if (isBuy xor (oldPosition % 2 == 0)) true
            else oldList.getOrNull(oldPosition / 2) == getItemAt(newPosition)
        }
    }

    /**
     * This is used for BUY and SELL modes, where positions map directly into one list.
     */
    inner class SingleSideDiffCallback constructor(private val oldList: List<OrderBookItem>) :
        DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize(): Int = this@OrderBookListAdapter.itemCount

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            // Every position counts as the same item, so changes appear as in-place content
            // updates rather than moves.
            return true
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val oldItem = oldList[oldPosition]
            val newItem = getItemAt(newPosition)!!
            // Only amount, price and fillRatio are compared, so a change in isBuy or isSame alone
            // does not rebind the row.
            return oldItem.amount == newItem.amount && oldItem.price == newItem.price && oldItem.fillRatio == newItem.fillRatio
        }
    }
}
