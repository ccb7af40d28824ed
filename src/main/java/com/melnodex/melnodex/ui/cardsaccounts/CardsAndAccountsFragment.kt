/*
 * Renders a two-tab screen, bank cards on page 0 and withdraw addresses on page 1, inside a
 * `ComposeView`, with one modal bottom sheet shared by both tabs. A single saveable
 * `BottomSheetType` state picks both the sheet's title and its content. Every trigger, whether in
 * the app bar, the help icon or a tab screen, first writes that type and then shows the sheet
 * through the composition's coroutine scope. Sheet and tab actions become events on the bank-card,
 * withdraw-address and add-card view models. The tab screens and the add-card sheet all share one
 * loading dialog, which `onViewCreated` creates after `onCreateView` has returned the compose
 * view. `showLoadingError` hides that dialog before showing any error.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.cardsaccounts.addbankcard.AddBankCardViewModel
import com.melnodex.melnodex.ui.cardsaccounts.addbankcard.AddNewBankCardModal
import com.melnodex.melnodex.ui.cardsaccounts.bankcards.BankCardsScreen
import com.melnodex.melnodex.ui.cardsaccounts.bankcards.BankCardsViewModel
import com.melnodex.melnodex.ui.cardsaccounts.bankcards.bottomsheets.ConfirmDeleteModal
import com.melnodex.melnodex.ui.cardsaccounts.bankcards.bottomsheets.EditBankCardModal
import com.melnodex.melnodex.ui.cardsaccounts.bankcards.bottomsheets.HelpModal
import com.melnodex.melnodex.ui.cardsaccounts.utils.BottomSheetType
import com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses.WithdrawAddressesScreen
import com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses.WithdrawAddressesViewModel
import com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses.bottomsheets.AddWithdrawAddressModal
import com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses.bottomsheets.ConfirmDeleteWithdrawAddressModal
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.widgets.designsystem.compose.MelnodexBottomSheet
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.melnodex.ui.BaseFragment
import bankcards.BankCardsEvent
import withdrawaddresses.WithdrawAddressesEvent
import dagger.hilt.android.AndroidEntryPoint
import dialogs.LoadingDialog
import errors.toErrorMessage
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class CardsAndAccountsFragment : Hilt_CardsAndAccountsFragment() {
    /**
     * This is assigned in `onViewCreated`, after `onCreateView` has built the compose view; every
     * show, hide or error callback that reads it relies on that assignment having happened.
     */
    private lateinit var loadingDialog: AlertDialog

    private val bankCardsViewModel by viewModels<BankCardsViewModel>()
    private val withdrawAddressesViewModel by viewModels<WithdrawAddressesViewModel>()
    private val addBankCardViewModel by viewModels<AddBankCardViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is created against `viewLifecycleOwner`, so each new view of this fragment
        // gets its own dialog instance.
        loadingDialog =
            LoadingDialog.create(requireContext(), layoutInflater, viewLifecycleOwner, true)
    }

    /**
     * Builds the whole screen. It holds the sheet type, pager state and sheet state, works out the
     * sheet title from the type, and passes both the sheet content and the tabbed main content to
     * `MelnodexBottomSheet`.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
    @Composable
    fun CardsAndAccountsContent(navigateUp: () -> Unit) {
        // `rememberSaveable` keeps the chosen sheet type across configuration changes. The initial
        // `CONFIRM_DELETE_BANK_CARD` is only a default, since the sheet starts hidden and every
        // opener writes a type first.
        val modalSheetType = rememberSaveable {
            mutableStateOf(BottomSheetType.CONFIRM_DELETE_BANK_CARD)
        }

        val coroutineScope = rememberCoroutineScope()

        // List order fixes the page indices used everywhere else: 0 is cards and 1 is addresses,
        // matching the `when` in `TabContent` and the index passed to `HelpModal`.
        val tabTitles = listOf(
            stringResource(R.string.title_cards),
            stringResource(R.string.title_addresses),
        )

        val pagerState = rememberPagerState { tabTitles.size }
        // Reading `currentPage` during composition makes the tab row recompose, and move its
        // selection, whenever the pager settles on another page.
        val currentPage = pagerState.currentPage

        // `skipHalfExpanded` together with a `confirmValueChange` that rejects `HalfExpanded`
        // limits the sheet to two resting states, `Hidden` and `Expanded`.
        val modalSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
            confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        )

        // The sheet state is itself saved across recreation. This effect runs once each time the
        // composable enters composition and closes the sheet, so a restored screen starts with no
        // sheet open.
        LaunchedEffect(Unit) {
            modalSheetState.hide()
        }

        // This `when` has no `else`, so it must cover every `BottomSheetType`. A new type fails to
        // compile until it has a title here and a branch in the sheet content below.
        val modalTitle = when (modalSheetType.value) {
            BottomSheetType.CONFIRM_DELETE_BANK_CARD -> stringResource(R.string.title_confirm_remove_bank_card)
            BottomSheetType.ADD_NEW_BANK_CARD -> stringResource(R.string.label_add_new_bank_card)
            BottomSheetType.EDIT_BANK_CARD -> stringResource(R.string.label_edit_card)
            BottomSheetType.CONFIRM_DELETE_WITHDRAW_ADDRESS -> stringResource(R.string.title_delete_fav_address)
            BottomSheetType.ADD_WITHDRAW_ADDRESS -> stringResource(R.string.title_register_new_address)
            BottomSheetType.HELP -> stringResource(R.string.attention)
        }

        MelnodexBottomSheet(
            title = modalTitle,
            onCloseClicked = {
                coroutineScope.launch {
                    // Closing through the sheet's close control only hides the sheet; no
                    // view-model event is sent.
                    modalSheetState.hide()
                }
            },
            sheetInsideContent = {
                val bankCardsState = bankCardsViewModel.bankCardsState.collectAsState()
                val withdrawAddressesState = withdrawAddressesViewModel.withdrawAddressesState.collectAsState()

                when (modalSheetType.value) {
                    BottomSheetType.CONFIRM_DELETE_BANK_CARD -> {
                        // `DeleteBankCard` carries no card, so which card is removed depends on
                        // state already held by the view model. The event is sent before the hide
                        // is launched.
                        ConfirmDeleteModal(
                            onCancel = {
                                coroutineScope.launch { modalSheetState.hide() }
                            },
                            onDelete = {
                                bankCardsViewModel.onEvent(BankCardsEvent.DeleteBankCard)
                                coroutineScope.launch { modalSheetState.hide() }
                            },
                        )
                    }

                    BottomSheetType.ADD_NEW_BANK_CARD -> {
                        // Shares loadingDialog and the error path with the tab screens. A user below
                        // the KYC level leaves this screen for authentication, not through the sheet.
                        AddNewBankCardModal(
                            viewModel = addBankCardViewModel,
                            onDismiss = { added ->
                                coroutineScope.launch { modalSheetState.hide() }
                                if (added) {
                                    // On success, the form is reset, the card list is reloaded and
                                    // a confirmation is shown. A failed or cancelled add only
                                    // hides the sheet.
                                    addBankCardViewModel.resetForm()
                                    bankCardsViewModel.onEvent(BankCardsEvent.LoadBankCards)
                                    // `requireContext` and `requireView` throw if the fragment has
                                    // lost its view by the time the add completes.
                                    UiUtils.showMessage(requireContext(), R.string.message_new_card_has_been_submitted_successfully, requireView())
                                }
                            },
                            onLoading = { loadingDialog.show() },
                            onLoadingFinished = { loadingDialog.hide() },
                            onErrorHappened = { showLoadingError(it) },
                            navigateToAuthentication = {
                                findNavController().navigate(R.id.navigation_promotion_statefragment)
                            },
                        )
                    }

                    BottomSheetType.EDIT_BANK_CARD -> {
                        // With no current card selected, the modal takes a card number (type 2).
                        val cardType = bankCardsState.value.selectedCard?.type ?: 2
                        // The card type is read from the collected state, so the modal recomposes
                        // when the selection changes. The edited value is sent before the hide is
                        // launched.
                        EditBankCardModal(
                            bankCardType = cardType,
                            onEdit = {
                                bankCardsViewModel.onEvent(BankCardsEvent.EditBankCard(it))
                                coroutineScope.launch { modalSheetState.hide() }
                            },
                        )
                    }

                    BottomSheetType.CONFIRM_DELETE_WITHDRAW_ADDRESS -> {
                        // This mirrors the bank-card delete: an event with no address, then a
                        // hide.
                        ConfirmDeleteWithdrawAddressModal(
                            onCancel = {
                                coroutineScope.launch { modalSheetState.hide() }
                            },
                            onDelete = {
                                withdrawAddressesViewModel.onEvent(WithdrawAddressesEvent.DeleteWithdrawAddress)
                                coroutineScope.launch { modalSheetState.hide() }
                            },
                        )
                    }

                    BottomSheetType.ADD_WITHDRAW_ADDRESS -> {
                        // Here the modal keeps no form state of its own. Every field is read from
                        // `withdrawAddressesState`, and each edit goes back as an event, so a
                        // typed change appears only after the view model emits the updated state.
                        AddWithdrawAddressModal(
                            currencies = withdrawAddressesState.value.currencies,
                            networks = withdrawAddressesState.value.networks,
                            address = withdrawAddressesState.value.address,
                            tag = withdrawAddressesState.value.memo,
                            selectedCurrency = withdrawAddressesState.value.currency,
                            selectedNetwork = withdrawAddressesState.value.network,
                            onAddressChanged = { address ->
                                withdrawAddressesViewModel.onEvent(WithdrawAddressesEvent.AddressChanged(address))
                            },
                            onTagChanged = { memo ->
                                withdrawAddressesViewModel.onEvent(WithdrawAddressesEvent.MemoChanged(memo))
                            },
                            onCurrencySelected = { coin ->
                                withdrawAddressesViewModel.onEvent(WithdrawAddressesEvent.CurrencySelected(coin))
                            },
                            onNetworkSelected = { network ->
                                withdrawAddressesViewModel.onEvent(WithdrawAddressesEvent.NetworkSelected(network))
                            },
                            onAddWithdrawAddress = {
                                withdrawAddressesViewModel.onEvent(WithdrawAddressesEvent.AddWithdrawAddress)
                                coroutineScope.launch {
                                    // The sheet is hidden right after the add event is sent,
                                    // without waiting for the add to succeed.
                                    modalSheetState.hide()
                                }
                            },
                        )
                    }

                    BottomSheetType.HELP -> {
                        // The page index, 0 or 1, is passed through so the help sheet can match
                        // the visible tab.
                        HelpModal(pagerState.currentPage)
                    }
                }
            },
            mainContent = {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Both help triggers, the app bar and the icon in the tab row, take the same
                    // path: set `HELP`, then show the sheet.
                    AppBar(
                        onNavigationClicked = navigateUp,
                        onShowHelpModal = {
                            modalSheetType.value = BottomSheetType.HELP
                            coroutineScope.launch { modalSheetState.show() }
                        },
                    )

                    Row(modifier = Modifier.fillMaxWidth()) {
                        tabTitles.forEachIndexed { page, title ->
                            Tab(
                                selectedContentColor = MaterialTheme.colors.primary,
                                unselectedContentColor = MaterialTheme.colors.onBackground,
                                selected = page == currentPage,
                                onClick = {
                                    coroutineScope.launch {
                                        // The scroll runs in the composition scope. `currentPage`
                                        // updates, and the tab selection with it, once the pager
                                        // settles on the page.
                                        pagerState.animateScrollToPage(page)
                                    }
                                },
                                modifier = Modifier.height(56.dp),
                            ) {
                                Text(
                                    text = title,
                                    style = MaterialTheme.typography.h3,
                                )
                            }
                        }

                        // The weighted spacer takes up the remaining width, which pushes the help
                        // icon to the end of the row.
                        Spacer(modifier = Modifier.weight(1f))

                        IconButton(
                            onClick = {
                                modalSheetType.value = BottomSheetType.HELP
                                coroutineScope.launch { modalSheetState.show() }
                            },
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_help),
                                contentDescription = null,
                            )
                        }
                    }

                    // The same `MutableState` object is passed down, so a type written by a tab
                    // screen changes the title and content of this sheet.
                    TabContent(
                        pagerState = pagerState,
                        pageCount = tabTitles.size,
                        onShowModal = { coroutineScope.launch { modalSheetState.show() } },
                        modalSheetType = modalSheetType,
                    )
                }
            },
            modalBottomSheetState = modalSheetState,
        )
    }

    /**
     * Shows the pager pages. Each tab screen gets the shared loading and error callbacks, plus
     * sheet openers that write the matching `BottomSheetType` before calling `onShowModal`.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun TabContent(
        pagerState: PagerState,
        pageCount: Int,
        onShowModal: () -> Unit,
        modalSheetType: MutableState<BottomSheetType>,
    ) {
        HorizontalPager(
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
        ) { page ->
            when (page) {
                // Page indices follow the order of `tabTitles`. Any other index would match
                // neither branch and render nothing.
                0 -> {
                    BankCardsScreen(
                        viewModel = bankCardsViewModel,
                        onErrorHappened = {
                            showLoadingError(it)
                        },
                        onLoading = { loadingDialog.show() },
                        onLoadingFinished = { loadingDialog.hide() },
                        onShowEditBankCardModal = {
                            modalSheetType.value = BottomSheetType.EDIT_BANK_CARD
                            onShowModal()
                        },
                        onShowDeleteBankCardModal = {
                            modalSheetType.value = BottomSheetType.CONFIRM_DELETE_BANK_CARD
                            onShowModal()
                        },
                        onShowAddNewBankCardModal = {
                            modalSheetType.value = BottomSheetType.ADD_NEW_BANK_CARD
                            onShowModal()
                        },
                    )
                }

                // Withdraw addresses. A copied address goes to the clipboard with a message.
                1 -> {
                    // Loading and error handling are the same as for page 0, so both tabs drive
                    // the one shared dialog.
                    WithdrawAddressesScreen(
                        viewModel = withdrawAddressesViewModel,
                        onErrorHappened = {
                            showLoadingError(it)
                        },
                        onLoading = { loadingDialog.show() },
                        onLoadingFinished = { loadingDialog.hide() },
                        onShowAddWithdrawAddressModal = {
                            modalSheetType.value = BottomSheetType.ADD_WITHDRAW_ADDRESS
                            onShowModal()
                        },
                        onCopyAddress = CopyAddressAction(this@CardsAndAccountsFragment),
                        onShowDeleteWithdrawAddressModal = {
                            modalSheetType.value =
                                BottomSheetType.CONFIRM_DELETE_WITHDRAW_ADDRESS
                            onShowModal()
                        },
                    )
                }
            }
        }
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(inflater.context).apply {
        // The content is composed when the view is attached; `CardsAndAccountsContent` receives
        // navigate-up as a plain lambda.
        setContent {
            MelnodexTheme {
                CardsAndAccountsContent { findNavController().navigateUp() }
            }
        }
    }

    /**
     * The dialog is hidden first so a failed load does not leave it over the error. `requireView`
     * throws if the view is gone when the error arrives.
     */
    private fun showLoadingError(e: Throwable) {
        loadingDialog.hide()
        UiUtils.showError(requireContext(), e.toErrorMessage(requireContext()), requireView(), true)
    }
}
