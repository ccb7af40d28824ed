/*
 * Calls the fragment's openFilterDialog each time it is invoked.
 */
package com.melnodex.melnodex.ui.myorder

internal class CurrencyItemOpenFilter(
    val fragment: MyOrdersFragment
) : () -> Unit {

    override fun invoke() {
        fragment.openFilterDialog()
    }
}
