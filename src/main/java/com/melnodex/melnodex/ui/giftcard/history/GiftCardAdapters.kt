/*
 * Two paged list adapters, one for sent and one for received gift cards, share one diff callback
 * keyed by card id. Each adapter inflates its row binding with the given lifecycle owner and fills
 * the row's text views from a GiftCardItem on bind. A tap on the copy icon goes to the adapter's
 * Listener, with the card-number title resource and the card's number. Only the send adapter shows
 * whether the card was used and the secret to hand on.
 */
package com.melnodex.melnodex.ui.giftcard.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import databinding.ItemReceiverGiftCardBinding
import databinding.ItemSendGiftCardBinding
import domain.GiftCardItem

/**
 * Rows are matched by id and compared with ==, so what counts as a changed card follows
 * GiftCardItem's own equality.
 */
private object GiftCardDiff : DiffUtil.ItemCallback<GiftCardItem>() {
    override fun areItemsTheSame(oldItem: GiftCardItem, newItem: GiftCardItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: GiftCardItem, newItem: GiftCardItem) = oldItem == newItem
}

/** The gift cards the user sent: number (copied on tap), amount, date, whether used, and the secret to hand on. */
class GiftCardSendAdapter(
    private val owner: LifecycleOwner,
    private val listener: Listener,
) : PagingDataAdapter<GiftCardItem, GiftCardSendAdapter.Holder>(GiftCardDiff) {

    /**
     * The adapter only reports the copy request; what is done with the text is up to the listener.
     */
    interface Listener {
        fun copyToClipboard(resource: Int, text: String)
    }

    class Holder(val binding: ItemSendGiftCardBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Setting the lifecycle owner lets any LiveData used in the row's binding expressions update
     * the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSendGiftCardBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { it.lifecycleOwner = owner })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null item here is a paging placeholder, and nothing is bound for it.
        val item = getItem(position) ?: return
        with(holder.binding) {
            tvCardNumber.text = item.cardNumber
            tvAmount.text = item.amount
            tvDate.text = item.createdAt
            tvStatus.setText(if (item.isUsed) R.string.title_gift_card_used else R.string.title_gift_card_not_used)
            // A PIN wins over words: a card with pin "1234" and a word list shows "1234", and a
            // card with neither gets null.
            val secret = item.pin ?: item.words
            // Visibility is set both ways because holders are recycled, and a row that showed a
            // secret may next hold a card without one.
            tvSecret.visibility = if (secret == null) View.GONE else View.VISIBLE
            tvSecret.text = secret
            // The listener is set again on every bind, so it captures this item's number and not
            // the number of the card the holder last showed.
            ivCopy.setOnClickListener { listener.copyToClipboard(R.string.title_card_number, item.cardNumber) }
        }
    }
}

/** The gift cards the user received: number (copied on tap), amount and date. */
class GiftCardReceiveAdapter(
    private val owner: LifecycleOwner,
    private val listener: Listener,
) : PagingDataAdapter<GiftCardItem, GiftCardReceiveAdapter.Holder>(GiftCardDiff) {

    interface Listener {
        fun copyToClipboard(resource: Int, text: String)
    }

    class Holder(val binding: ItemReceiverGiftCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemReceiverGiftCardBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { it.lifecycleOwner = owner })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null item is a paging placeholder and leaves the row unbound.
        val item = getItem(position) ?: return
        with(holder.binding) {
            tvCardNumber.text = item.cardNumber
            tvAmount.text = item.amount
            tvDate.text = item.createdAt
            ivCopy.setOnClickListener { listener.copyToClipboard(R.string.title_card_number, item.cardNumber) }
        }
    }
}
