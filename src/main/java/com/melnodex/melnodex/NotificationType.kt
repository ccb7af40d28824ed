/*
 * Maps a notification type string to a navigation destination and, for some types, an argument
 * key. navigate builds the argument bundle from the given id and passes it to the NavController.
 */
package com.melnodex.melnodex

import androidx.core.os.bundleOf

import androidx.navigation.NavController

enum class NotificationType(
    val type: String,
    private val typeId: String?,
    private val destination: Int
) {
    ORDER("order", "orderId", R.id.navigation_order_details),
    WITHDRAW("withdraw", "itemId", R.id.navigation_wallet_history),
    DEPOSIT("deposit", "itemId", R.id.navigation_wallet_history),
    MARKET("market", "pairId", R.id.navigation_pair_details),
    LOGIN("login", R.id.navigation_settings),
    REFERRAL("referral", R.id.navigation_earn_income),
    TRANSACTION("transaction", R.id.navigation_all_transactions),
    ALERT("alert", "id", R.id.navigation_price_alert),
    SECURITY("security", R.id.navigation_security);

    /**
     * Types that carry no id use this constructor, which leaves typeId null.
     */
    constructor(type: String, destination: Int) : this(type, null, destination)

    fun navigate(controller: NavController, id: Long?) {
        // A null typeId gives a null bundle, so the destination opens with no arguments. A null id
        // is stored as null under the key.
        val bundle = typeId?.let {
            // Only ORDER converts the Long to BigInteger, so 42L is stored as BigInteger 42; other
            // types store the Long itself.
            if (type == ORDER.type) {
                bundleOf(
                    it to id?.toBigInteger()
                )
            } else {
                bundleOf(
                    it to id
                )
            }
        }
        controller.navigate(destination, bundle, null, null)
    }
}
