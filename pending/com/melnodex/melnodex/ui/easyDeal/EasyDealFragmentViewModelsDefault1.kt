package com.melnodex.melnodex.ui.easyDeal

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Supplies the fragment itself as the owner of the view model store.
class EasyDealFragmentViewModelsDefault1(private val thisViewModels: Fragment): Lambda<Any>(0), () -> Any {
    /**
     * Returns the fragment itself; the store owner cast happens in the owner producer.
     */
    override fun invoke(): Any = thisViewModels
}
