/*
 * Produces the CreationExtras for activity-scoped view models: a set extras producer is used
 * first, otherwise the host activity's default extras.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(
    private val takeIf: Fragment,
) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached to an activity.
        return (if (extrasProducer != null) extrasProducer.invoke() else null) ?: takeIf.requireActivity()
            .defaultViewModelCreationExtras
    }
}
