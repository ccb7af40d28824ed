/*
 * Maps a list position to a value by passing the item at that position to the content-type
 * function.
 */
package com.melnodex.melnodex.ui.commissions

internal class WithdrawalFeesCommissionListItemKey(
    private val contentType: (Any) -> Any?,
    val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.contentType.invoke(this.items[index])
    }
}
