/*
 * Shows the user's bank cards in a list and routes the add, remove and details actions to other
 * screens. onActivityCreated wires view model LiveData to the list, a lazily created loading
 * dialog, error alerts and a not-authenticated dialog. It relies on the adapter set in
 * onViewCreated, which the framework calls earlier. onResume restarts a coroutine that waits for a
 * submitted card, opens a success message, resets the flag and reloads the cards. Each navigation
 * passes the cards destination id to navigateIfOnDestination.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import bankcards.BankCardsFragmentDirections
import bankcards.BankCardsListAdapter
import bankcards.BankCardsViewModel
import builder.DialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.MyExtendedFragment
import com.melnodex.melnodex.ui.utils.navigateIfOnDestination
import com.melnodex.melnodex.utils.createAlertDialogWithDefaults
import com.melnodex.utils.observeNonNull
import common.HasTitle
import common.SpaceItemDecoration
import common.Wrapper
import databinding.DialogNotAuthentiactedBinding
import databinding.FragmentBankCardsBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import loading.LoadingDialog

class BankCardsFragment :
    MyExtendedFragment<BankCardsViewModel, FragmentBankCardsBinding>(
        BankCardsViewModel::class.java,
        R.layout.fragment_bank_cards
    ), HasTitle, BankCardsListAdapter.CardClickListener {

    override fun getTitle() = R.string.title_cards

    /**
     * Inflated once on first access and given the view model as its vm variable.
     */
    private val dialogBinding: DialogNotAuthentiactedBinding by lazy {
        DialogNotAuthentiactedBinding.inflate(layoutInflater).apply {
            vm = viewModel
        }
    }

    /**
     * Built lazily around dialogBinding's root. The first access can come from onAddCardClicked,
     * or from the dismiss or authenticate handlers, which would then create it only to hide it.
     */
    private val notAuthenticationDialog: AlertDialog by lazy {
        DialogBuilder(requireContext())
            .setTitle(null)
            .setMessage(null)
            .setPositiveButton("", null)
            .setNegativeButton("", null)
            .setView(dialogBinding.root)
            .create()
    }

    /**
     * Created on first access. Because it uses requireContext and viewLifecycleOwner, that access
     * must happen while the fragment's view exists.
     */
    val loadingDialog: AlertDialog by lazy {
        LoadingDialog.create(requireContext(), layoutInflater, viewLifecycleOwner, true)
    }

    private lateinit var adapter: BankCardsListAdapter

    /**
     * Holds the collector started in onResume, so a later onResume can cancel it before launching
     * another and at most one runs.
     */
    private var newCardSubmittedJob: Job? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each emitted list replaces the adapter's contents and updates the empty-state flag.
        viewModel.cards.observe(viewLifecycleOwner, Observer { updateCardsList(it) })

        // keeps the value current for onAddCardClicked
        viewModel.isAuthenticated.observe(viewLifecycleOwner, Observer { })

        with(viewModel.cardSubmission) {
            // A submission result carries a card id, which opens that card's details in edit mode.
            result.observe(
                viewLifecycleOwner,
                Observer {
                    loadingDialog.hide()
                    navigateToCardDetails(true, it)
                }
            )
            errorMessage.observe(
                viewLifecycleOwner,
                Observer {
                    loadingDialog.hide()
                    // Shows the error with a reload button that calls loadCards.
                    requireActivity().createAlertDialogWithDefaults(
                        message = it,
                        positiveButtonText = getString(R.string.reload_address),
                        negativeButtonText = getString(R.string.ok),
                        onPositiveButtonClicked = { viewModel.loadCards() },
                        onNegativeButtonClicked = { loadingDialog.hide() }
                    ).show()
                }
            )
            completed.observe(
                viewLifecycleOwner,
                Observer { loadingDialog.hide() }
            )
        }

        viewModel.dismissEvent.observeNonNull(viewLifecycleOwner) { notAuthenticationDialog.hide() }
        viewModel.authenticateEvent.observeNonNull(
            viewLifecycleOwner
        ) {
            notAuthenticationDialog.hide()
            // The dialog is hidden first, then authentication opens with false as its argument.
            findNavController().navigateIfOnDestination(
                BankCardsFragmentDirections.ActionToAuthentication(false),
                R.id.navigation_bank_cards
            )
        }

    }

    override fun onResume() {
        super.onResume()
        newCardSubmittedJob?.cancel()
        // lifecycleScope is cancelled only when the fragment is destroyed, not on pause, so the
        // previous collector is cancelled by hand above.
        newCardSubmittedJob = lifecycleScope.launch {
            viewModel.newCardSubmitted.collect {
                if (it) {
                    delay(500)
                    findNavController()
                        .navigateIfOnDestination(
                            BankCardsFragmentDirections.ActionToMessage(
                                1,
                                requireContext().getString(R.string.message_new_card_has_been_submitted_successfully)
                            ),
                            R.id.navigation_bank_cards
                        )
                    // Resetting the flag means a collector started on a later resume does not act
                    // on the same submission again.
                    viewModel.newCardSubmitted.value = false
                    viewModel.loadCards()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both add buttons share one handler, so both go through the same authentication check.
        binding.fabNew.setOnClickListener { onAddCardClicked() }
        binding.btmAddCard.setOnClickListener { onAddCardClicked() }

        adapter =
            BankCardsListAdapter(
                viewLifecycleOwner,
                cardClickListener = this
            )

        with(binding.list) {
            // The qualified this is needed because inside with(binding.list) a bare adapter would
            // name the RecyclerView's own property.
            adapter = this@BankCardsFragment.adapter
            addItemDecoration(SpaceItemDecoration.create(context, R.dimen.margin_normal))
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun onRemovedBankCardClicked(id: Long, statusId: Int) {
        // Removal with the given id and status runs only on yes. activity is nullable, so nothing
        // is shown while the fragment is detached.
        activity?.createAlertDialogWithDefaults(
            title = getString(R.string.title_confirm_remove_bank_card),
            message = getString(R.string.message_confirmation_remove_bank_card),
            positiveButtonText = getString(R.string.yes),
            negativeButtonText = getString(R.string.no),
            onPositiveButtonClicked = { viewModel.removeCard(id, statusId) },
            onNegativeButtonClicked = {}
        )?.show()
    }

    override fun navigateToCardDetails(isEdit: Boolean, cardId: Long) {
        findNavController()
            .navigateIfOnDestination(
                BankCardsFragmentDirections.ActionToCardDetails(isEdit, cardId),
                R.id.navigation_bank_cards
            )
    }

    fun onAddCardClicked() {
        // The empty observer in onActivityCreated keeps this value current. A null value counts as
        // not authenticated and shows the dialog.
        if (viewModel.isAuthenticated.value == true) {
            findNavController()
                .navigateIfOnDestination(BankCardsFragmentDirections.ActionToAddCard(false), R.id.navigation_bank_cards)
        } else notAuthenticationDialog.show()

    }

    private fun updateCardsList(cardsList: List<Wrapper<BankCardsListAdapter.CardItem>>) {
        adapter.submitList(cardsList)
        binding.hasCards = !cardsList.isNullOrEmpty()
    }

}
