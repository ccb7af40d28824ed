/*
 * Shows a FAQ screen with a three-column grid of categories above a list of short
 * question-and-answer entries, both fed by a view model that loads data for the category id passed
 * in the navigation arguments. onCreate starts that load and sets the shared-axis transitions.
 * onViewCreated creates each adapter only if it is missing and attaches it to the new views.
 * onActivityCreated then observes two view-model streams and hides the shimmer placeholder once
 * data arrives. A category tap opens its sub-category screen, and an entry click opens the detail
 * screen.
 */
package com.melnodex.melnodex.ui.faq.shortqa

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.faq.FaqCategoryAdapter
import com.melnodex.melnodex.ui.utils.navigate
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import shortqa.ShortQuestionAnswerAdapter
import shortqa.ShortQuestionAnswerFragmentArgs
import shortqa.ShortQuestionAnswerFragmentDirections
import databinding.FragmentShortQuestionAnswerBinding
import decoration.ItemSpacingDecoration
import com.melnodex.melnodex.models.FaqCategory
import com.google.android.material.transition.MaterialSharedAxis

@AndroidEntryPoint(DataBindingFragment::class)
class ShortQuestionAnswerFragment :
    Hilt_ShortQuestionAnswerFragment<FragmentShortQuestionAnswerBinding>(R.layout.fragment_short_question_answer),
    ShortQuestionAnswerAdapter.Listener {

    /**
     * Both adapters are fields rather than locals, so each one is built only when it is still
     * null, and later view creations reuse it.
     */
    private var shortQAAdapter: ShortQuestionAnswerAdapter? = null
    private var categoryAdapter: FaqCategoryAdapter? = null

    private val viewModel: ShortQuestionAnswerViewModel by viewModels()
    private val args: ShortQuestionAnswerFragmentArgs by navArgs()

    @SuppressLint("Lifecycleowner")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shimmer stays visible until either observed stream delivers a non-empty list.
        binding.shimmerViewContainer.visibility = View.VISIBLE
        binding.shimmerViewContainer.startShimmer()
        if (categoryAdapter == null){
            categoryAdapter = FaqCategoryAdapter(viewLifecycleOwner).apply {
                itemClickEvent.subscribe {
                    // The clicked position indexes the adapter's currently submitted list, and
                    // each item is cast to FaqCategory.
                    val category = currentList[it.position] as FaqCategory
                    val direction = ShortQuestionAnswerFragmentDirections.actionShortQuestionAnswerToSubCategory(
                        category.id
                    )
                    // Passes this screen's destination id together with the direction.
                    findNavController().navigate(direction, R.id.navigation_short_question_answer)
                }
            }
        }
        // A retained adapter is bound to the newly created list view
        if (shortQAAdapter != null) {
            shortQAAdapter!!.attachRecyclerView(binding.shortQARecyclerList)
        }
        if (shortQAAdapter == null) {
            shortQAAdapter = ShortQuestionAnswerAdapter(viewLifecycleOwner, binding.shortQARecyclerList, this)
        }

        binding.categoryRecyclerList.apply {
            adapter = categoryAdapter
            // The grid has three columns.
            layoutManager = GridLayoutManager(context, 3)
            val horizontalSpacingInPixels =
                context.resources.getDimensionPixelSize(R.dimen.margin_small)
            // Each onViewCreated gets a fresh RecyclerView, so adding decorations here does not
            // stack them on one view.
            addItemDecoration(ItemSpacingDecoration(horizontalSpacingInPixels))
        }
        binding.shortQARecyclerList.apply {
            adapter = shortQAAdapter
            addItemDecoration(ItemSpacingDecoration.create(requireContext(), R.dimen.margin_list_item_outside))
        }
    }

    @SuppressLint("Lifecycleowner")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.faqCategoriesAll.observe(viewLifecycleOwner) {
            // Null or empty emissions are ignored, which leaves the shimmer running and the
            // current list unchanged.
            if (it.isNullOrEmpty().not()) {
                categoryAdapter?.submitList(it)
                binding.shimmerViewContainer.visibility = View.GONE
                binding.shimmerViewContainer.stopShimmer()
            }
        }
        viewModel.faqCategoryWithSubAndShortQA.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty().not()) {
                shortQAAdapter?.submitList(it)
                // Whichever stream fills first hides the shimmer, and the other stream repeats the
                // same calls.
                binding.shimmerViewContainer.visibility = View.GONE
                binding.shimmerViewContainer.stopShimmer()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the load starts once per fragment instance and not on every view
        // recreation.
        viewModel.getFaqSubCategories(args.categoryId)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    /**
     * ShortQuestionAnswerAdapter calls this through its Listener with the id of the clicked entry.
     */
    override fun onItemClick(id: Long) {
        val direction =
            ShortQuestionAnswerFragmentDirections.actionShortQuestionAnswerToDetail(id)
        findNavController().navigate(direction, R.id.navigation_short_question_answer)
    }
}
