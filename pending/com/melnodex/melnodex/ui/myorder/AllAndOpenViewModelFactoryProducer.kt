/*
 * Returns the host activity's default ViewModel factory rather than the fragment's, looking it up
 * again on each invoke; requireActivity throws if the fragment is not attached.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AllAndOpenViewModelFactoryProducer(
    val thisActivityViewModels: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val defaultViewModelProviderFactory = thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}
