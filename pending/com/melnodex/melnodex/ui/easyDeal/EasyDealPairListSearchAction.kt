/*
 * Forwards each search text unchanged to the search callback.
 */
package com.melnodex.melnodex.ui.easyDeal

internal class EasyDealPairListSearchAction(
    private val search: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(it: String) {
        search(it)
    }
}
