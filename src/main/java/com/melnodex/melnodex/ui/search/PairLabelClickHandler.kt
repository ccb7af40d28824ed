/*
 * Turns a click event into a new ItemClickEvent for PairLabelAdapter's itemClickSubject, casting
 * the holder, which throws ClassCastException for other holder types.
 */
package com.melnodex.melnodex.ui.search

import event.ItemClickEvent

internal class PairLabelClickHandler(
  private val adapter: PairLabelAdapter,
) : Function1<ItemClickEvent<*>, Unit> {

  override operator fun invoke(event: ItemClickEvent<*>) {
    val holder = event.viewHolder as PairLabelAdapter.PairLabelViewHolder
    adapter.itemClickSubject.onNext(ItemClickEvent(holder))
  }
}
