/*
 * Shows the onboarding slides in a ViewPager2 and leaves the intro from the last slide's Next
 * button or from the start button. The view model fills the slide list each time the view is
 * created. The observer submits each list to the adapter. The Next button reads the adapter's
 * currentList to choose between moving one page forward and leaving.
 */
package com.melnodex.melnodex.ui.introapp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.introapp.IntroSliderAdapter
import com.melnodex.melnodex.ui.utils.navigate
import databinding.FragmentIntroSliderBinding
import com.melnodex.melnodex.ui.DataBindingFragment
import onboarding.IntroSliderFragmentDirections

class IntroSliderFragment :
    DataBindingFragment<FragmentIntroSliderBinding>(R.layout.fragment_intro_slider) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = IntroSliderAdapter(viewLifecycleOwner)
        binding.apply {
            viewPager.adapter = adapter

            btnNext.setOnClickListener {
                // On the last index, such as 5 when there are 6 slides, Next leaves the intro
                // instead of paging.
                if (viewPager.currentItem == adapter.currentList.size - 1) {
                    navigateAfterIntro()
                } else {
                    val currentItem = viewPager.currentItem
                    // % binds tighter than +, so with 6 slides on item 2 this gives 1 + 2 = 3, one
                    // page forward.
                    viewPager.currentItem = 1 % adapter.currentList.size + currentItem
                }
            }

            btnStartApp.setOnClickListener {
                navigateAfterIntro()
            }

            viewPager.registerOnPageChangeCallback(PageChangeListener(binding = this))
        }

        // This runs on every view creation, so returning to this fragment rebuilds the list and
        // submits it again.
        viewModel.populateSliders(context = requireContext())

        viewModel.sliderList.observe(viewLifecycleOwner) { list -> this.adapter.submitList(list) }

    }

    private val viewModel: IntroSliderViewModel by viewModels()
    private lateinit var adapter: IntroSliderAdapter

    /**
     * Both the Next button on the last slide and the start button leave the intro through this one
     * action. The intro then finishes, as StartupActivity does, so back from home leaves the app.
     */
    fun navigateAfterIntro() {
        findNavController().navigate(
            action = IntroSliderFragmentDirections.actionToNext(true),
            instructionContainer = R.id.introSliderFragment
        )
        requireActivity().finish()
    }


    private class PageChangeListener(
        private val binding: FragmentIntroSliderBinding
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.viewPager.currentItem = position
        }
    }

}
