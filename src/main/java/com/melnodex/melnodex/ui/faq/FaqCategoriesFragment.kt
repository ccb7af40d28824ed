/*
 * Shows FAQ categories in a three-column grid and opens a category's page when its cell is tapped.
 * The adapter is built in onViewCreated, and only afterwards, in onActivityCreated, is the view
 * model's LiveData observed. Each list it sends goes through updateCategories, which fills the
 * adapter and hides the loading shimmer. Because updateCategories reads the lateinit adapter, it
 * must not run before onViewCreated.
 */
package com.melnodex.melnodex.ui.faq

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.ui.DataBindingFragment
import base.FaqCategoriesFragmentDirections
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentFaqCategoriesBinding
import decoration.ItemSpacingDecoration
import com.melnodex.melnodex.models.FaqCategory
import com.google.android.material.transition.MaterialSharedAxis

@AndroidEntryPoint(DataBindingFragment::class)
class FaqCategoriesFragment: Hilt_FaqCategoriesFragment<FragmentFaqCategoriesBinding>(R.layout.fragment_faq_categories) {
    private val viewModel: FaqCategoriesViewModel by viewModels()

    private lateinit var adapter: FaqCategoryAdapter

    companion object {

        /**
         * A null or empty list is ignored, so the shimmer keeps running until a non-empty list
         * arrives; e.g. an empty list logs a size of 0 and changes nothing.
         */
        fun updateCategories(fragment: FaqCategoriesFragment, list: List<FaqCategory>?) {
            Log.d("faqqq", "category list: " + list?.size)
            list?.takeIf { it.isNotEmpty() }?.also {
                fragment.adapter.submitList(it)
                fragment.binding.shimmerViewContainer.let {
                    it.visibility = View.GONE
                    it.stopShimmer()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.adapter = FaqCategoryAdapter(viewLifecycleOwner).also { it: FaqCategoryAdapter ->
            it.clicks().subscribe { click ->
                val category = it.getCurrentList().get(click.position) as FaqCategory
                // The category's id goes into the navigation arguments.
                UiUtils.navigateSafely(findNavController(), FaqCategoriesFragmentDirections.ToFaqCategories(category.id), R.id.navigation_faq_categories)
            }
        }
        this.binding.list.apply {
            this.adapter = this@FaqCategoriesFragment.adapter
            setLayoutManager(GridLayoutManager(getContext(), 3))
            addItemDecoration(ItemSpacingDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.margin_small)))
            (itemAnimator as SimpleItemAnimator).apply {
                setAddDuration(0)
                setRemoveDuration(0)
                setMoveDuration(0)
                setChangeDuration(0)
            }
        }
    }

    override fun onActivityCreated(savedState: Bundle?) {
        super.onActivityCreated(savedState)
       // Tied to viewLifecycleOwner, the observer is removed when the view is destroyed and
       // receives the latest value again when a new view is created.
       viewModel.faqCategoriesAll.observe(viewLifecycleOwner, Observer<List<FaqCategory>> {
           updateCategories(this, it)
       })
    }

    /**
     * Z-axis transitions run forward (true) on enter and reenter and backward (false) on exit and
     * return.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEnterTransition(MaterialSharedAxis(MaterialSharedAxis.Z, true));
        setExitTransition(MaterialSharedAxis(MaterialSharedAxis.Z, false));
        setReenterTransition(MaterialSharedAxis(MaterialSharedAxis.Z, true));
        setReturnTransition(MaterialSharedAxis(MaterialSharedAxis.Z, false))
   }
}
