/*
 * A fragment that keeps three fragment-scoped view models and a loading dialog, and packages each
 * screen callback as a small inner class that implements a Kotlin function type, so an instance
 * can be passed wherever a lambda is expected. The sheet callbacks start their hide or expand in
 * the given coroutine scope and return at once, so any view-model event they send afterwards goes
 * out before the animation ends. The loading and error callbacks all use the one `loadingDialog`,
 * which must be assigned before any of them run. `errorOccurred` is the shared error path: it
 * hides the dialog, then shows the mapped message.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import android.app.Dialog
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.cardsaccounts.addbankcard.AddBankCardViewModel
import com.melnodex.melnodex.ui.cardsaccounts.bankcards.BankCardsViewModel
import com.melnodex.melnodex.ui.cardsaccounts.utils.BottomSheetType
import com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses.WithdrawAddressesViewModel
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.ui.utils.navigateSafe
import com.melnodex.melnodex.ui.utils.showMessage
import directions.BankCardsDirections
import errors.toErrorMessage
import events.BankCardsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CardsAndAccountsFragment : Fragment() {

    /**
     * Being `lateinit`, any read before assignment throws `UninitializedPropertyAccessException`;
     * the show, hide and error paths all read it.
     */
    lateinit var loadingDialog: Dialog

    /**
     * Each `viewModels` delegate creates its instance lazily on first access and scopes it to this
     * fragment, so all the inner classes share the same instance.
     */
    private val bankCardsViewModel by viewModels<BankCardsViewModel>()
    val withdrawAddressesViewModel by viewModels<WithdrawAddressesViewModel>()
    val addBankCardViewModel by viewModels<AddBankCardViewModel>()

    /**
     * The type is set before the animation so the sheet shows help content as it expands.
     * `animateTo` suspends until the animation finishes or is cancelled.
     */
    private suspend fun expandHelpSheet(modalSheetType: MutableState<BottomSheetType>, modalSheetState: ModalBottomSheetState) {
        modalSheetType.value = BottomSheetType.HELP
        modalSheetState.animateTo(ModalBottomSheetValue.Expanded)
    }

    private suspend fun hideSheet(modalSheetState: ModalBottomSheetState) {
        modalSheetState.hide()
    }

    /**
     * Inner classes can reach the fragment's view models, dialog and `findNavController`, which a
     * top-level class could not.
     */
    private inner class NavigateUpAction(private val navigateUp: () -> Unit) : () -> Unit {

        override fun invoke() {
            navigateUp.invoke()
        }
    }

    private inner class CloseSheetAction(private val coroutineScope: CoroutineScope, private val modalSheetState: ModalBottomSheetState) : () -> Unit {

        override fun invoke() {
            // The launched hide runs later, so the `CloseSheet` event below reaches the view model
            // while the sheet may still be animating.
            coroutineScope.launch {
                hideSheet(modalSheetState)
            }
            bankCardsViewModel.onEvent(BankCardsEvent.CloseSheet)
        }
    }

    private inner class OpenHelpSheetAction(private val coroutineScope: CoroutineScope, private val modalSheetType: MutableState<BottomSheetType>, private val modalSheetState: ModalBottomSheetState) : () -> Unit {

        override fun invoke() {
            coroutineScope.launch {
                expandHelpSheet(modalSheetType, modalSheetState)
            }
        }
    }

    private inner class OpenBankCardsAction : () -> Unit {

        override fun invoke() {
            // `findNavController` throws `IllegalStateException` if this fragment is not hosted by
            // a navigation host.
            findNavController().navigateSafe(
                    BankCardsDirections.openBankCardsFragment(false),
                    R.id.navigation_bank_cards
            )
        }
    }

    private inner class CloseSheetOnDismiss(private val coroutineScope: CoroutineScope, private val modalSheetState: ModalBottomSheetState) : () -> Unit {

        override fun invoke() {
            coroutineScope.launch {
                hideSheet(modalSheetState)
            }
        }
    }

    private inner class ErrorCallback : (Throwable) -> Unit {

        override fun invoke(throwable: Throwable) {
            errorOccurred(throwable)
        }
    }

    private inner class SubmitResultHandler(private val coroutineScope: CoroutineScope, private val modalSheetState: ModalBottomSheetState) : (Boolean) -> Unit {

        /**
         * The sheet is hidden whether or not the submit succeeded. Only on success does it notify
         * the view model, reset the add form and show a confirmation.
         */
        override fun invoke(successful: Boolean) {
            coroutineScope.launch {
                hideSheet(modalSheetState)
            }
            if (successful) {
                bankCardsViewModel.onEvent(BankCardsEvent.CardAddedSuccess)
                addBankCardViewModel.resetForm()
                // `requireContext` throws if the fragment is no longer attached when the result
                // arrives.
                showMessage(requireContext(), R.string.message_new_card_has_been_submitted_successfully, viewLifecycleOwner)
            }
        }
    }

    private inner class ShowLoadingAction : () -> Unit {

        override fun invoke() {
            loadingDialog.show()
        }
    }

    private inner class HideLoadingAction : () -> Unit {

        override fun invoke() {
            loadingDialog.hide()
        }
    }

    private inner class CardNumberHandler(private val coroutineScope: CoroutineScope, private val modalSheetState: ModalBottomSheetState) : (String) -> Unit {

        /**
         * As in `CloseSheetAction`, the number is sent to the view model right after the hide is
         * launched, not after it finishes.
         */
        override fun invoke(cardNumber: String) {
            coroutineScope.launch {
                hideSheet(modalSheetState)
            }
            bankCardsViewModel.onEvent(BankCardsEvent.CardNumberChanged(cardNumber))
        }
    }

    /**
     * The dialog is hidden first, so a request that fails mid-load does not leave the spinner over
     * the error. `requireView` throws if the view has already been destroyed.
     */
    fun errorOccurred(e: Throwable) {
        loadingDialog.hide()
        UiUtils.showError(requireContext(), e.toErrorMessage(requireContext()), requireView(), true)
    }
}
