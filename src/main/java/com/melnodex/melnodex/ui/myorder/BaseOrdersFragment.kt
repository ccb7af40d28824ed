package com.melnodex.melnodex.ui.myorder

import com.melnodex.melnodex.ui.BaseFragment

/** A tab of my orders, titled by [titleResId]. */
abstract class BaseOrdersFragment : BaseFragment() {
    abstract val titleResId: Int
}
