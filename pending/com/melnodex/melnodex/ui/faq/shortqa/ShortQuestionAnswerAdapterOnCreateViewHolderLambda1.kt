/*
 * Forwards an item event to the adapter's own events channel, re-wrapping the view holder as a
 * QuestionAskShortViewHolder.
 */
package com.melnodex.melnodex.ui.faq.shortqa

import androidx.recyclerview.widget.RecyclerView

import f.app.main.ui.common.ItemEvent
import f.app.main.ui.faq.shortqa.ShortQuestionAnswerAdapter

class ShortQuestionAnswerAdapterOnCreateViewHolderLambda1(private val holder: ShortQuestionAnswerAdapter) :
    (ItemEvent<RecyclerView.ViewHolder>) -> Unit {

    override fun invoke(event: ItemEvent<RecyclerView.ViewHolder>) {
        // The cast throws ClassCastException if the event carries any other holder type.
        holder.events.send(ItemEvent(
                event.value as ShortQuestionAnswerAdapter.QuestionAskShortViewHolder))
    }

}
