/*
 * Lists the two commission pager pages, each tied to the string resource that its tab label shows.
 */
package com.melnodex.melnodex.ui.commissions

import androidx.annotation.StringRes
import com.melnodex.melnodex.R

enum class CommissionPagerCategory(@StringRes val redId: Int) {
    TRANSACTIONS_COMMISSION(R.string.transactions_commission),
    WITHDRAWAL_FEE(R.string.withdrawal_fee)
}
