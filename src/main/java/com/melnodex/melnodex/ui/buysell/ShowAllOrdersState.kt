/*
 * Two states of the show-all toggle, each with its check drawable.
 */
package com.melnodex.melnodex.ui.buysell

import com.melnodex.melnodex.R

enum class ShowAllOrdersState(val icon: Int) {
    SHOW_ALL(R.drawable.ic_checked),
    HIDE_OTHERS(R.drawable.ic_disable_check)
}
