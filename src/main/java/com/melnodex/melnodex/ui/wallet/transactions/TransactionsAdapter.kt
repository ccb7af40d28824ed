/*
 * Pages deposits, withdrawals or general transactions through one PagingDataAdapter whose item
 * type T has no bound beyond Any. onBindViewHolder picks the row's texts by checking the item's
 * runtime class, and RowDiff matches identity the same way. Each of the three known types is
 * reduced to a symbol or description, a formatted amount, a timestamp and a status text in one
 * shared row layout. The submitData extension lets a caller holding only a star-projected adapter
 * feed it pages by casting both adapter and data to Any.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.DepositItem
import com.melnodex.melnodex.models.TransactionItem
import com.melnodex.melnodex.models.WithdrawalDetails
import formatting.format

/**
 * The pages of deposits, of withdrawals or of all transactions ([T]): each row shows the coin (a
 * transaction's description), the amount, the status (its type) and the date; a tap hands the item's id and the row to [onClick] while [owner] lives.
 */
class TransactionsAdapter<T : Any>(
    private val owner: LifecycleOwner,
    private val onClick: (Long, View) -> Unit,
) : PagingDataAdapter<T, TransactionsAdapter.RowViewHolder>(RowDiff<T>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_withdraw_deposit, parent, false)
    )

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet; the holder is then left
        // as it was.
        val item = getItem(position) ?: return
        val context = holder.itemView.context
        // The when yields the item's id for the click handler and binds the row as a side effect
        // through also. An unknown type returns before any listener is set.
        val id = when (item) {
            is DepositItem -> item.id.also {
                // A deposit carries no status text of its own, so its confirm flag chooses between
                // the approved and not-approved strings.
                holder.bind(item.symbol, item.amount.format(), item.createdAt,
                    context.getString(if (item.confirm) R.string.deposit_withdraw_approved else R.string.deposit_withdraw_not_approved))
            }
            is WithdrawalDetails -> item.id.also { holder.bind(item.symbol, item.amount.format(), item.createdAt, item.statusTitle) }
            is TransactionItem -> item.id.also { holder.bind(item.description, item.change.format(), item.createdAt, item.typeTitle) }
            else -> return
        }
        holder.itemView.setOnClickListener {
            // The owner's state is checked at tap time, so taps are ignored while the owner is
            // below STARTED, for example once it has stopped.
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) onClick(id, holder.itemView)
        }
    }

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val symbol: TextView = view.findViewById(R.id.tvSymbol)
        private val amount: TextView = view.findViewById(R.id.tvAmount)
        private val status: TextView = view.findViewById(R.id.tvStatus)
        private val date: TextView = view.findViewById(R.id.tvDate)

        fun bind(symbol: String?, amount: String, createdAt: Long, status: String?) {
            this.symbol.text = symbol
            this.amount.text = amount
            this.status.text = status
            // DateFormat.format reads createdAt as epoch milliseconds and renders it in the
            // device's default time zone with a 24-hour clock.
            date.text = DateFormat.format("yyyy-MM-dd HH:mm", createdAt)
        }
    }

    private class RowDiff<T : Any> : DiffUtil.ItemCallback<T>() {
        /**
         * Items of different classes never match: the safe cast gives null, which never equals a
         * Long id. Any other type falls back to plain equality.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T) = when (oldItem) {
            is DepositItem -> oldItem.id == (newItem as? DepositItem)?.id
            is WithdrawalDetails -> oldItem.id == (newItem as? WithdrawalDetails)?.id
            is TransactionItem -> oldItem.id == (newItem as? TransactionItem)?.id
            else -> oldItem == newItem
        }

        /**
         * Contents are compared with ==, so a row is rebound whenever the item's equality reports
         * a change.
         */
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
}

/** Hands [data] to an adapter whose item type the caller holds only as a star (each tab's own pages). */
@Suppress("UNCHECKED_CAST")
fun TransactionsAdapter<*>.submitData(lifecycle: Lifecycle, data: PagingData<*>) =
    (this as TransactionsAdapter<Any>).submitData(lifecycle, data as PagingData<Any>)
