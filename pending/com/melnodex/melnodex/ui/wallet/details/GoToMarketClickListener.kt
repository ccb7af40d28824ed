/*
 * Relays list clicks into GoToMarketAdapter.clickEvents as a new ReceiverDataGiftCard typed to the
 * adapter's own view holder.
 */
package com.melnodex.melnodex.ui.wallet.details

import androidx.recyclerview.widget.RecyclerView
import pq.ReceiverDataGiftCard

class GoToMarketClickListener(
    private val adapter: GoToMarketAdapter
) : (ReceiverDataGiftCard<RecyclerView.ViewHolder>) -> Unit {

    override fun invoke(item: ReceiverDataGiftCard<RecyclerView.ViewHolder>) {
        // The cast throws ClassCastException for any other holder type.
        adapter.clickEvents.emit(
            ReceiverDataGiftCard(
                item.viewHolder as GoToMarketAdapter.GoToMarketViewHolder
            )
        )
    }
}
