package com.melnodex.melnodex.ui.buysell

import com.melnodex.melnodex.R

/**
 * Private to this file; each filter carries its flag drawable.
 */
private enum class OrderState(private val icon: Int) {
    ALL_ORDERS(R.drawable.ic_all_orders_flag),
    SELL_ORDERS(R.drawable.ic_sell_orders_flag),
    BUY_ORDERS(R.drawable.ic_buy_orders_flag)
}
