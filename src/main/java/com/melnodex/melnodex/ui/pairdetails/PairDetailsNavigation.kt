package com.melnodex.melnodex.ui.pairdetails

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.OrderBookItem
import java.math.BigInteger

/** Pair details' argument (main_navigation): the pair shown. */
data class PairDetailsFragmentArgs(val pairId: Long) : NavArgs {
    fun toBundle() = Bundle().apply { putLong("pairId", pairId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PairDetailsFragmentArgs(bundle.getLong("pairId"))
    }
}

/** A chart tab's arguments: the widget's language, the exchange's pair name or the world symbol, and which of the two it shows. */
data class ChartFragmentArgs(
    val chartType: String,
    val pairName: String?,
    val pairSymbol: String?,
    val isInternal: Boolean,
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("chartType", chartType)
        putString("pairName", pairName)
        putString("pairSymbol", pairSymbol)
        putBoolean("isInternal", isInternal)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ChartFragmentArgs(
            bundle.getString("chartType") ?: "", bundle.getString("pairName"),
            bundle.getString("pairSymbol"), bundle.getBoolean("isInternal")
        )
    }
}

/** Pair details' actions: the trade screen with the pair (and the order-book row picked), and an order's details. */
object PairDetailsFragmentDirections {
    fun toOrderBook(pairId: Long, orderBookItem: OrderBookItem?, isBuy: Boolean): NavDirections = object : NavDirections {
        override val actionId = R.id.to_order_book
        override val arguments = Bundle().apply {
            putLong("currencyPairId", pairId)
            putSerializable("orderBookItem", orderBookItem)
            putBoolean("isBuy", isBuy)
        }
    }

    fun toMyOrder(orderId: BigInteger, typeId: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.to_my_order
        override val arguments = Bundle().apply {
            putString("orderId", orderId.toString())
            putLong("typeId", typeId)
        }
    }
}
