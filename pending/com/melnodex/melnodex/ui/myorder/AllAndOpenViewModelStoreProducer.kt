/*
 * Returns the host activity's ViewModelStore, so view models kept there live as long as the
 * activity rather than the fragment.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AllAndOpenViewModelStoreProducer(
    val thisActivityViewModels: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val viewModelStore = thisActivityViewModels.requireActivity().viewModelStore
        return viewModelStore
    }
}
