/*
 * Content-type lookup for the withdrawal fee list; it returns null for every item.
 */
package com.melnodex.melnodex.ui.commissions

internal object WithdrawalFeesCommissionListContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
