package com.melnodex.melnodex.ui.faq

import kotlin.jvm.internal.Lambda
import recycler.ItemClick

// Re-emits a clicked view holder as a category click of the adapter.
class CategoryClickLambda(val categoryAdapter: FaqCategoryAdapter): Lambda<Unit>(1), (ItemClick<*>) -> Unit {
    override fun invoke( it: ItemClick<*>) {
        // The cast throws if the clicked holder is not a FaqCategoryViewHolder.
        categoryAdapter.clicks().emit(ItemClick((it.viewHolder as FaqCategoryAdapter.FaqCategoryViewHolder)))
    }
}
