/*
 * Supplies the captured fragment unchanged each time it is invoked, with no other work.
 */
package com.melnodex.melnodex.ui.promotion

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProducer11(
    private val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
