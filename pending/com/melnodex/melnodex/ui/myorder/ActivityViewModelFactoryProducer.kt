/*
 * Returns the host activity's default view-model factory, so view models requested for the
 * fragment are built in the activity's scope.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val takeIf: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return takeIf.requireActivity().defaultViewModelProviderFactory
    }
}
