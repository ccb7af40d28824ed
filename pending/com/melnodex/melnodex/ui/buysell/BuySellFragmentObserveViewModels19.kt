/*
 * Pauses the fragment's object animator when the flag is true; a false flag or a null animator
 * leaves everything untouched.
 */
package com.melnodex.melnodex.ui.buysell

class BuySellFragmentObserveViewModels19(private val fragment: BuySellFragment) : Function1<Boolean, Unit> {
    override fun invoke(t: Boolean) {
        if (t) {
            var objectAnimator = fragment.objectAnimator
            if (objectAnimator != null) {
                objectAnimator.pause()
            }
        }
    }
}
