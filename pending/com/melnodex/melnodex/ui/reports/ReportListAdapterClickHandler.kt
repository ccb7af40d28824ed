/*
 * Wraps each clicked item's view holder in a new ReceiverDataGiftCard and posts it to the
 * adapter's clicks().
 */
package com.melnodex.melnodex.ui.reports

import events.ReceiverDataGiftCard

internal class ReportListAdapterClickHandler(
    private val adapter: ReportListAdapter
) : Function1<ReceiverDataGiftCard<*>, Unit> {
    override fun invoke(item: ReceiverDataGiftCard<*>) {
        // The cast throws if the item's content is not a ReportListViewHolder.
        adapter.clicks().post(ReceiverDataGiftCard(item.content() as ReportListAdapter.ReportListViewHolder))
    }
}
