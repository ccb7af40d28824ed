/*
 * Builds NavDirections for the trade screen's actions. Each action is a data class that pairs a
 * fixed action id with a Bundle built each time arguments is read. The companion's factories
 * return the private classes as plain NavDirections. ActionSubmitOrder and ActionToMyOrders are
 * public and are built directly. The Bundle keys must match the names the receiving destinations
 * read back.
 */
package com.melnodex.melnodex.ui.buysell

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.SpecialOrders
import java.math.BigInteger

/**
 * Actions of navigation_buy_sell in main_navigation.
 */
class BuySellFragmentDirections private constructor() {
    /** To the PIN before an order is submitted; [source] offers the fingerprint. */
    data class ActionSubmitOrder(val source: Boolean, val isChangePinCode: Boolean) : NavDirections {
        /**
         * actionId is stored once, but arguments is a getter, so every read builds a fresh Bundle.
         */
        override val actionId: Int = R.id.action_submit_order

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("source", source)
                putBoolean("isChangePinCode", isChangePinCode)
            }
    }

    /** To the trade history (my orders) of pair [currencyPairId]. */
    data class ActionToMyOrders(val currencyPairId: Long) : NavDirections {
        override val actionId: Int = R.id.action_buy_sell_to_my_orders

        override val arguments: Bundle
            get() = Bundle().apply { putLong("currencyPairId", currencyPairId) }
    }

    /**
     * Carries the same two booleans as ActionSubmitOrder under a different action id, and can be
     * reached only through actionOrdersToPin.
     */
    private data class ActionOrdersToPin(val source: Boolean, val isChangePinCode: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_orders_to_pin

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("source", source)
                putBoolean("isChangePinCode", isChangePinCode)
            }
    }

    private data class ActionChangeOrderType(val index: Int) : NavDirections {
        override val actionId: Int = R.id.action_change_order_type

        override val arguments: Bundle
            get() = Bundle().apply { putInt("index", index) }
    }

    private data class ActionOrdersToSpecialOrder(val isAll: Boolean, val order: SpecialOrders) : NavDirections {
        override val actionId: Int = R.id.action_orders_to_special_order

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isAll", isAll)
                // Stored with putSerializable; CancelOrderConfirmDialogArgs reads the same "order"
                // key back with getSerializable.
                putSerializable("order", order)
            }
    }

    private data class ActionOrderDetail(val orderId: BigInteger, val typeId: Long) : NavDirections {
        override val actionId: Int = R.id.action_order_detail

        override val arguments: Bundle
            get() = Bundle().apply {
                // A BigInteger has no Bundle type, so the id travels as its decimal string, for
                // example 12345678901234567890 becomes "12345678901234567890". The receiver has to
                // parse it back.
                putString("orderId", orderId.toString())
                putLong("typeId", typeId)
            }
    }

    private data class ActionAssetsToBuySell(val currencyPairId: Long) : NavDirections {
        override val actionId: Int = R.id.action_assets_to_buy_sell

        override val arguments: Bundle
            get() = Bundle().apply { putLong("currencyPairId", currencyPairId) }
    }

    companion object {
        /**
         * Each factory returns NavDirections, so callers never see the private classes.
         */
        fun actionOrdersToPin(source: Boolean, isChangePinCode: Boolean): NavDirections = ActionOrdersToPin(source, isChangePinCode)

        /** To the order-type choice, with the type at [index] ticked. */
        fun actionChangeOrderType(index: Int): NavDirections = ActionChangeOrderType(index)

        /** To the confirmation before a stop or OCO [order] (or all, [isAll]) is cancelled. */
        fun actionOrdersToSpecialOrder(isAll: Boolean, order: SpecialOrders): NavDirections = ActionOrdersToSpecialOrder(isAll, order)

        /** To the details of order [orderId] of type [typeId]. */
        fun actionOrderDetail(orderId: BigInteger, typeId: Long): NavDirections = ActionOrderDetail(orderId, typeId)

        /** To trading pair [currencyPairId]. */
        fun actionAssetsToBuySell(currencyPairId: Long): NavDirections = ActionAssetsToBuySell(currencyPairId)
    }
}
