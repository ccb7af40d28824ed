/*
 * Turns a click event into a new ItemClickEvent for PairSearchAdapter's itemClickSubject, casting
 * the holder, which throws ClassCastException for other holder types.
 */
package com.melnodex.melnodex.ui.search

import event.ItemClickEvent

internal class PairSearchClickHandler(
  private val adapter: PairSearchAdapter
) : Function1<ItemClickEvent<*>, Unit> {

  override operator fun invoke(event: ItemClickEvent<*>) {
    val holder = event.viewHolder as PairSearchAdapter.PairSearchViewHolder
    adapter.itemClickSubject.onNext(ItemClickEvent(holder))
  }
}
