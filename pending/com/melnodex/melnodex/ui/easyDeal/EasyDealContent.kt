/*
 * Builds the easy-deal screen as a modal bottom sheet laid over the main screen, and wires the
 * screen's callbacks to the fragment's view model. invoke collects the view model's UI state and
 * creates two saveable text states for the rial-pair and other-pair amounts. It stores those two
 * states, the sheet state and a coroutine scope on the fragment, so fragment code can read and
 * drive what the UI shows. content returns the main screen. It listens for the PIN screen's result
 * and hands the screen its handlers. Each amount handler calls the view model first, then copies
 * otherPairAmount and rialPairAmount from the new uiState into the two text states.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import formatting.formatNumber
import java.math.BigDecimal
import kotlinx.coroutines.launch
import uistate.EasyDealState

/**
 * view is not used here except to be passed on to sheetContent.
 */
internal class EasyDealContent(
    private val fragment: EasyDealFragment,
    private val view: ComposeView
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke() {
        val easyDealState = fragment.viewModel.uiState.collectAsState()
        // rememberSaveable keeps the typed text across configuration changes. The fragment holds
        // the same MutableState, so its own writes appear in the field.
        val stateRialPair = rememberSaveable { mutableStateOf(EMPTY_STRING_VALUE) }
        fragment.stateRialPair = stateRialPair

        val stateOtherPair = rememberSaveable { mutableStateOf(EMPTY_STRING_VALUE) }
        fragment.stateOtherPair = stateOtherPair

        Scaffold {
            // The sheet state and scope exist only after this first composition. Fragment code
            // that uses fragment.state or fragment.scope must not run before it.
            fragment.state = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden
            )
            fragment.scope = rememberCoroutineScope()
            ModalBottomSheetLayout(
                sheetState = fragment.state,
                sheetBackgroundColor = MaterialTheme.colors.surface,
                scrimColor = colorResource(id = R.color.dialog_scrim_color),
                sheetShape = RoundedCornerShape(
                    topStart = dimensionResource(id = R.dimen.dialog_corner_radius),
                    topEnd = dimensionResource(id = R.dimen.dialog_corner_radius)
                ),
                sheetContent = sheetContent(fragment, easyDealState, view),
                content = content(fragment, easyDealState, stateRialPair, stateOtherPair)
            )
        }
    }
}

/**
 * Returns a composable lambda rather than being one, so the result can be passed straight to
 * ModalBottomSheetLayout's content parameter.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun content(
    fragment: EasyDealFragment,
    easyDealState: State<EasyDealState>,
    stateRialPair: MutableState<String>,
    stateOtherPair: MutableState<String>
) = @Composable {
    // Listen for the result posted back by the PIN code screen
    fragment.findNavController().currentBackStackEntry?.savedStateHandle?.let {
        // The observer gets the state value as it stands when the result arrives.
        DisposableEffect(it) {
            // The PIN screen must post its result under this same key on this back stack entry's
            // handle, or nothing is observed.
            val liveData = it.getLiveData<Boolean>("SUCCESS_PIN_CODE")
            val observer = Observer<Boolean> { success ->
                pinResultObserver(fragment, easyDealState.value).onChanged(success)
            }
            // Keyed on the handle, the effect registers once per handle. onDispose removes the
            // observer when the handle changes or this leaves composition, so observers do not
            // pile up.
            liveData.observe(fragment.viewLifecycleOwner, observer)
            onDispose { liveData.removeObserver(observer) }
        }
        it.i()
    }
    fragment.Screen(
        easyDealState = easyDealState.value,
        onBuyBasePriceChange = onOtherPairChange(fragment, easyDealState),
        onBuyQuotePriceChange = onRialPairChange(fragment, easyDealState),
        onQuoteValueChange = { amount ->
            fragment.viewModel.updateOtherAmount(
                amount,
                easyDealState.value.selectedPair?.base,
                easyDealState.value.isBuyMode, false
            )

            stateOtherPair.value = fragment.viewModel.uiState.value.otherPairAmount
            stateRialPair.value = fragment.viewModel.uiState.value.rialPairAmount
        },
        onBaseValueChange = {
            if (easyDealState.value.isBuyMode) {
                // In buy mode the other amount is recomputed from the current amount with the last
                // argument true; sell mode goes through updateAmountFromRate instead.
                fragment.viewModel.updateOtherAmount(
                    easyDealState.value.amount,
                    easyDealState.value.selectedPair?.base,
                    easyDealState.value.isBuyMode, true
                )
            } else {
                fragment.viewModel.updateAmountFromRate(easyDealState.value.amount, easyDealState.value.isBuyMode)
            }

            stateOtherPair.value = fragment.viewModel.uiState.value.otherPairAmount
            stateRialPair.value = fragment.viewModel.uiState.value.rialPairAmount
        },
        onSubmitClick = onPinRequest(fragment),
        onBackClick = {
            if (fragment.state.isVisible) {
                // hide suspends, so it runs in the fragment's scope; a back press while the sheet
                // is shown only closes the sheet.
                fragment.scope.launch { fragment.state.hide() }
            } else {
                fragment.findNavController().navigateUp()
            }
        },
        onSwitchSides = { newBuyMode ->
            fragment.viewModel.setBuyMode(newBuyMode, fragment.parseAmount(stateOtherPair.value))
            if (!newBuyMode) {
                // Switching to sell fetches the base asset's balance, switching to buy the quote
                // asset's. Both fields then reset to zero.
                fragment.viewModel.fetchAvailableBalance(easyDealState.value.selectedPair?.base?.id!!)
            } else {
                fragment.viewModel.fetchAvailableBalance(easyDealState.value.selectedPair?.quote?.id!!)
            }

            stateRialPair.value = fragment.formatAmount(BigDecimal.ZERO, null)
            stateOtherPair.value = BigDecimal.ZERO.formatNumber()
        }
    )
}

/**
 * Starting value of both amount fields before any input.
 */
internal const val EMPTY_STRING_VALUE = ""
