/*
 * Shows a coin's related trading pairs in a diffed list. Each row gets the base/quote symbols and
 * the buy price formatted with the quote's showPrecision. Taps pass through a single ClickEvents
 * relay that the adapter owns. The host sets the listener through clickEvents() and maps the
 * tapped index back to a pair id with itemIdAt. When the owner reaches ON_DESTROY, the relay's
 * listener is cleared, so the adapter stops holding the host's callback.
 */
package com.melnodex.melnodex.ui.wallet.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPairShort
import formatting.formatWithScale

/**
 * A coin's related pairs: each row shows the pair and its price; a tap hands the row's index and
 * view to [clickEvents]' listener, which is dropped with [owner].
 */
class WalletItemDetailsAdapter(owner: LifecycleOwner) :
    ListAdapter<CurrencyPairShort, WalletItemDetailsAdapter.PairViewHolder>(PairDiff) {

    private val clickEvents = ClickEvents()

    init {
        // Registered once per adapter. Clearing on ON_DESTROY means a tap arriving after
        // destruction finds no listener instead of calling into a destroyed screen.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) clickEvents.setListener(null)
        })
    }

    fun clickEvents() = clickEvents

    /**
     * Reads the currently submitted list, so the index must come from that same list; an index
     * past its end throws.
     */
    fun itemIdAt(index: Int) = getItem(index).id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PairViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_related_pair, parent, false)
    )

    override fun onBindViewHolder(holder: PairViewHolder, position: Int) {
        val pair = getItem(position)
        holder.name.text = "${pair.base.symbol}/${pair.quote.symbol}"
        holder.price.text = pair.buy.formatWithScale(pair.quote.showPrecision)
        // The position is read at tap time rather than captured at bind time, so it stays correct
        // after items move. It is NO_POSITION (-1) if the row was removed before the tap.
        holder.itemView.setOnClickListener { clickEvents.emit(holder.bindingAdapterPosition to holder.itemView) }
    }

    class PairViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvPairName)
        val price: TextView = view.findViewById(R.id.tvPairPrice)
    }

    /** The row taps: (index, row view). */
    class ClickEvents {
        private var listener: ((Pair<Int, View>) -> Unit)? = null

        fun setListener(listener: ((Pair<Int, View>) -> Unit)?) {
            this.listener = listener
        }

        /**
         * With no listener set, as after ON_DESTROY, the tap is dropped.
         */
        fun emit(click: Pair<Int, View>) {
            listener?.invoke(click)
        }
    }

    private object PairDiff : DiffUtil.ItemCallback<CurrencyPairShort>() {
        /**
         * Rows are matched by pair id. Contents are compared with ==, so the row is rebound
         * whenever equality reports a difference.
         */
        override fun areItemsTheSame(oldItem: CurrencyPairShort, newItem: CurrencyPairShort) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CurrencyPairShort, newItem: CurrencyPairShort) = oldItem == newItem
    }
}
