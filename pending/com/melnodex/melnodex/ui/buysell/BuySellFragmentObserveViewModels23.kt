/*
 * Starts the activity whose intent createFaqIntent builds with false and 2, using the fragment's
 * activity.
 */
package com.melnodex.melnodex.ui.buysell

import faq.createFaqIntent

class BuySellFragmentObserveViewModels23(private val fragment: BuySellFragment) : Function1<Unit, Unit> {
    override fun invoke(t: Unit) {
        fragment.requireActivity().startActivity(createFaqIntent(fragment.requireActivity(), false, 2))
    }
}
