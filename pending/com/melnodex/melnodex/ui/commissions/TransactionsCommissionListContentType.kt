/*
 * Content-type lookup for the transactions list; it returns null for every item.
 */
package com.melnodex.melnodex.ui.commissions

internal object TransactionsCommissionListContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
