/*
 * Lists small wallet balances as check boxes and keeps the checked currency ids in a set that
 * belongs to the adapter. Each bind rebuilds a box's state from that set. Each toggle updates the
 * set and reports the row's rial value and currency id to the listener. submitList trims the set
 * to the ids in the new list before the diff runs. SmallFundsComparator orders balances by rial
 * value, largest first, and counts a missing value as zero.
 */
package funds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.WalletItemShort
import formatting.formatWithScale
import java.math.BigDecimal

/** The small balances, each with a check box; checking one tells the listener its rial value and currency id. */
class SmallFundsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onItemSelectionChangedListener: OnItemSelectionChangedListener,
) : ListAdapter<WalletItemShort, SmallFundsAdapter.Holder>(Diff) {

    interface OnItemSelectionChangedListener {
        fun onItemSelectionChanged(select: Boolean, amount: BigDecimal, id: Long)
    }

    /**
     * Recycled holders carry stale box states, so binds read the checked state from this set of
     * currency ids instead.
     */
    private val selected = mutableSetOf<Long>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.cbSelect)
        val amount: TextView = view.findViewById(R.id.tvAmount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_small_converts, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // The old listener is removed before isChecked is set; otherwise restoring a recycled box
        // would fire the previous row's listener and report a change the user never made.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.text = item.currency?.symbol
        holder.check.isChecked = item.currencyId in selected
        // The available amount uses the currency's precision, or its own digits when the currency
        // is unknown; the rial total is rounded down to whole rials, so 12345.9 shows as 12,345.
        holder.amount.text = holder.itemView.context.getString(R.string.label_small_fund_amount,
            item.available.formatWithScale(item.currency?.showPrecision ?: -1), item.totalInRial.formatWithScale(0))
        holder.check.setOnCheckedChangeListener { _, checked ->
            if (checked) selected += item.currencyId else selected -= item.currencyId
            // A missing rial value is reported as zero, so that row adds nothing to a total the
            // listener keeps.
            onItemSelectionChangedListener.onItemSelectionChanged(checked, item.totalInRial ?: BigDecimal.ZERO, item.currencyId)
        }
    }

    /** A new list (after a conversion) starts with nothing checked. */
    override fun submitList(list: List<WalletItemShort>?) {
        // Only ids still present in the new list stay checked, and a null list clears them all;
        // for example, checked {3, 7} with new ids {3, 5} leaves {3}.
        selected.retainAll(list.orEmpty().map { it.currencyId }.toSet())
        super.submitList(list)
    }

    private object Diff : DiffUtil.ItemCallback<WalletItemShort>() {
        override fun areItemsTheSame(oldItem: WalletItemShort, newItem: WalletItemShort) = oldItem.currencyId == newItem.currencyId
        override fun areContentsTheSame(oldItem: WalletItemShort, newItem: WalletItemShort) = oldItem == newItem
    }
}

/** Small balances by rial value, largest first. */
class SmallFundsComparator : Comparator<WalletItemShort> {
    /**
     * b is compared to a to reverse the order: with rial values a=500 and b=200 the result is
     * negative, so the 500 row comes first.
     */
    override fun compare(a: WalletItemShort, b: WalletItemShort) =
        (b.totalInRial ?: BigDecimal.ZERO).compareTo(a.totalInRial ?: BigDecimal.ZERO)
}
