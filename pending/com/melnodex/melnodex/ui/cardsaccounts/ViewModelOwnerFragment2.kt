/*
 * Each call returns the same fragment supplied at construction, acting as a producer.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.fragment.app.Fragment

class ViewModelOwnerFragment2(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
