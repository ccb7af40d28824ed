/*
 * Holds the two lists of referral income. ItemsAdapter takes whole lists and diffs them by
 * currency id. IncomeHistoryAdapter takes paged data that Paging loads as the list scrolls, and
 * diffs it by item id. Each adapter inflates its row binding with the given lifecycle owner and
 * fills the texts directly in onBindViewHolder. Both skip the bind when getItem returns null.
 */
package com.melnodex.melnodex.ui.earnincome.detailsincome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.data.local.entities.ReferralItemEntity as ReferralItem
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.IncomeHistoryItem
import databinding.ItemIncomeHistoryBinding
import databinding.ItemReferralBinding
import java.text.DateFormat
import java.util.Date

/** The referral income of each currency: the currency and the total it brought. */
class ItemsAdapter(private val owner: LifecycleOwner) : ListAdapter<ReferralItem?, ItemsAdapter.Holder>(Diff) {

    class Holder(val binding: ItemReferralBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemReferralBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { lifecycleOwner = owner })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null entry keeps its row but leaves it unbound, so it shows whatever the recycled
        // holder last held.
        val item = getItem(position) ?: return
        // The currency appears as its id formatted into the string resource, not as a symbol.
        holder.binding.tvCurrency.text = holder.itemView.context.getString(R.string.referral_item_currency, item.currencyId)
        // Trailing zeros go and no exponent is used: 0.50000 shows "0.5", and 100.00 shows "100".
        holder.binding.tvIncome.text = item.income.stripTrailingZeros().toPlainString()
    }

    private object Diff : DiffUtil.ItemCallback<ReferralItem?>() {
        /**
         * Rows count as the same when their currency id matches, so one row per currency moves or
         * updates in place.
         */
        override fun areItemsTheSame(old: ReferralItem, new: ReferralItem) = old.currencyId == new.currencyId
        override fun areContentsTheSame(old: ReferralItem, new: ReferralItem) = old == new
    }
}

/** The referral incomes one by one, newest first: the amount with its currency and when it came. */
class IncomeHistoryAdapter(private val owner: LifecycleOwner) :
    PagingDataAdapter<IncomeHistoryItem, IncomeHistoryAdapter.Holder>(Diff) {

    class Holder(val binding: ItemIncomeHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemIncomeHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { lifecycleOwner = owner })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Paging returns null for a placeholder of an item not yet loaded, and such a row stays as
        // last bound.
        val item = getItem(position) ?: return
        // listOfNotNull drops a missing symbol, so the row reads "2.5 USDT", or just "2.5" with no
        // trailing space.
        holder.binding.tvAmount.text = listOfNotNull(item.amount.stripTrailingZeros().toPlainString(), item.currencySymbol).joinToString(" ")
        // createdAt is taken as epoch milliseconds, and it is shown as short date and time in the
        // device's locale and default time zone.
        holder.binding.tvDate.text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(item.createdAt))
    }

    private object Diff : DiffUtil.ItemCallback<IncomeHistoryItem>() {
        /**
         * Entries are matched by id, so new pages or refreshes update a row in place when its id
         * is unchanged.
         */
        override fun areItemsTheSame(old: IncomeHistoryItem, new: IncomeHistoryItem) = old.id == new.id
        override fun areContentsTheSame(old: IncomeHistoryItem, new: IncomeHistoryItem) = old == new
    }
}
