/*
 * Shows the screen for a user with no bank card and opens the new-card destination when the add
 * button is tapped. onActivityCreated gives the binding the view model and links emptyState to the
 * view model's isEmpty. It also sets the binding's empty flag from the cards list.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.findNavController
import databinding.FragmentNoCardBinding
import com.melnodex.utils.bindTo
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ViewModelDataBindingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ViewModelDataBindingFragment::class)
class NoCardFragment : Hilt_NoCardFragment<NoCardViewModel, FragmentNoCardBinding>(
    NoCardViewModel::class.java, R.layout.fragment_no_card
) {
    private val emptyState = MediatorLiveData<Boolean>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        try {
            // The source is removed before bindTo so that a repeated onActivityCreated does not
            // leave isEmpty attached twice.
            emptyState.removeSource(viewModel.isEmpty)
        } catch (e: Exception) {
            // failures while detaching the previous source are ignored
        }
        emptyState.bindTo(viewModel.isEmpty)
        viewModel.cards.observe(viewLifecycleOwner) {
            // A null list and an empty list both set empty to true.
            binding.empty = it.isNullOrEmpty()
        }
    }

    override fun onDestroyBinding() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            addCardButton.setOnClickListener {
                navigateToNewBankCard()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun navigateToNewBankCard() {
        // This uses the parent fragment's controller, so the fragment must sit inside a parent
        // fragment. Without one, requireParentFragment throws.
        val navController = requireParentFragment().findNavController()
        navController.navigate(R.id.navigation_new_bank_card)
    }

}
