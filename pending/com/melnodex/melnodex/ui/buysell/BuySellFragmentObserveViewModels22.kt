/*
 * Starts the activity whose intent createFaqIntent builds with true and 2, using the fragment's
 * activity.
 */
package com.melnodex.melnodex.ui.buysell

import faq.createFaqIntent

class BuySellFragmentObserveViewModels22(private val fragment: BuySellFragment) : Function1<Unit, Unit> {
    override fun invoke(t: Unit) {
        fragment.requireActivity().startActivity(createFaqIntent(fragment.requireActivity(), true, 2))
    }
}
