/*
 * Calls the fragment's openFilterDialog each time it is invoked.
 */
package com.melnodex.melnodex.ui.myorder

internal class StatusItemOpenFilter(
    val fragment: MyOrdersFragment
) : () -> Unit {

    override fun invoke() {
        fragment.openFilterDialog()
    }
}
