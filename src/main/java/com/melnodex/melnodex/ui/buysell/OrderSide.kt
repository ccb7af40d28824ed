package com.melnodex.melnodex.ui.buysell

/** The status id the trade screen's open-orders list keeps. */
object OrderSide {
    const val BUY = 1L
}
