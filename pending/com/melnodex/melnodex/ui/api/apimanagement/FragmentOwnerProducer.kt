/*
 * Returns the same fragment it was built with on every call, serving as an owner producer.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val fragment: Fragment
) : Function0<Fragment> { override fun invoke(): Fragment = fragment }
