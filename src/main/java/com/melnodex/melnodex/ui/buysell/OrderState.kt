package com.melnodex.melnodex.ui.buysell

import com.melnodex.melnodex.R

/**
 * The order book filters; each carries its flag drawable.
 */
enum class OrderState(private val icon: Int) {
    ALL_ORDERS(R.drawable.ic_all_orders_flag),
    SELL_ORDERS(R.drawable.ic_sell_orders_flag),
    BUY_ORDERS(R.drawable.ic_buy_orders_flag)
}
