/*
 * Returns the host activity's ViewModelStore, so view models from it outlive the fragment and are
 * shared across the activity.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val takeIf: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val fragment = takeIf;
        return fragment.requireActivity().viewModelStore
    }
}
