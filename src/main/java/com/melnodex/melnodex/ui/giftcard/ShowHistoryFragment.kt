/*
 * Puts the history pager inside a given container view as a child of the gift card pager fragment.
 * The shared initialized flag picks the path. While it is false, the history fragment is added
 * once. Once it is true, each new container view is handed to the existing child fragment manager
 * instead, so the fragment already added can use it without a second copy being made.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.melnodex.melnodex.ui.giftcard.history.GiftCardHistoryPagerFragment

class ShowHistoryFragment(
    private val fragment: GiftCardPagerFragment,
    private val initialized: MutableState<Boolean>
) : Function1<FragmentContainerView, Unit> {
    override fun invoke(fragmentContainer: FragmentContainerView) {
        // The flag comes from the caller, so every instance sharing it sees that the fragment was
        // added.
        if (!initialized.value) {
            val childFragmentManager = fragment.childFragmentManager
            childFragmentManager.beginTransaction()
                .add(fragmentContainer.id, GiftCardHistoryPagerFragment()).commit()
            // commit only schedules the transaction, so the flag is set right away to stop a
            // second add before it runs.
            initialized.value = true
        } else {
            val childFragmentManager = fragment.childFragmentManager
            // Hands the new container view to the fragment manager through its hidden method
            val method = FragmentManager::class.java
                .getDeclaredMethod("onContainerAvailable", FragmentContainerView::class.java)
            // The method is not public, so invoke would throw IllegalAccessException without this.
            method.isAccessible = true
            method.invoke(childFragmentManager, fragmentContainer)
        }
    }
}
