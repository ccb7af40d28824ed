/*
 * Runs a one-screen buy or sell flow in Jetpack Compose. The screen has a buy/sell toggle, an
 * amount field in the quote currency and one in the chosen pair's currency, a price line, and a
 * button that opens a confirmation bottom sheet. Screen data comes from EasyDealViewModel's
 * uiState, and most user actions go to the ViewModel through one EasyDealActions bundle. The
 * fragment itself keeps only the sheet state, its coroutine scope and the two fields' text, in
 * lateinit properties that the composition assigns. After confirming, a true PIN result read back
 * from the back-stack entry's SavedStateHandle hides the sheet and submits the order with the
 * amount parsed from uiState. Amounts move between text and BigDecimal through one English-locale
 * DecimalFormat, and prices shown in toman are the rial values divided by ten.
 */
package com.melnodex.melnodex.ui.easyDeal

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import coil.compose.AsyncImage
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.compose.LoadingDialog
import com.melnodex.melnodex.utils.compose.MyTextFiled
import com.melnodex.melnodex.utils.shimmer.shimmerEffect
import com.melnodex.widgets.DecimalEditText
import com.melnodex.widgets.designsystem.compose.DualButtons
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.utils.spToPx
import errors.toErrorMessage
import config.AppConfig
import com.melnodex.melnodex.ui.BaseFragment as BaseComposeFragment
import dagger.hilt.android.AndroidEntryPoint
import easydeal.EasyDealActions
import easydeal.EasyDealState
import formatting.formatWithCurrency
import androidx.lifecycle.lifecycleScope
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.melnodex.widgets.designsystem.compose.utils.textSizeResource

/**
 * With the base named in the annotation, Hilt generates Hilt_EasyDealFragment as a subclass of
 * BaseComposeFragment that performs injection. This class extends that generated parent.
 */
@AndroidEntryPoint(BaseComposeFragment::class)
@OptIn(ExperimentalMaterialApi::class)
class EasyDealFragment : Hilt_EasyDealFragment() {

    /**
     * Assigned during the first composition, not at construction. onBackPressed and the PIN result
     * handler both launch sheet animations on it, so they must not run before setContent has
     * composed once.
     */
    private lateinit var scope: CoroutineScope
    /**
     * Shared by the ModalBottomSheetLayout and by every caller that shows or hides the sheet.
     * Which body the sheet shows is decided by the ViewModel's dialogType, not by this state.
     */
    private lateinit var state: ModalBottomSheetState
    /**
     * Text of the pair-currency amount field, as typed. The field's text watcher and the balance
     * icon in MyAmount write it. The field's update block reads it back into the view, and the
     * confirmation sheet shows it unformatted.
     */
    private lateinit var stateOtherPair: MutableState<String>
    /**
     * Text of the quote-currency amount field, kept the same way as stateOtherPair. The
     * confirmation sheet shows it as the total.
     */
    private lateinit var stateRialPair: MutableState<String>
    /**
     * English separators for both formatting and parsing, as the amount fields (DecimalEditText) and
     * the ViewModel's amounts write them whatever the app's language. The strings it formats into the
     * fields come back through parseAmount with the same separators, so the two must stay the same
     * instance.
     */
    private val formatter = DecimalFormat("#,##0.###", DecimalFormatSymbols(Locale.ENGLISH))
    /**
     * Scoped to the fragment, so uiState outlives a recreated view, while the remembered text
     * states are created anew with each composition.
     */
    private val viewModel: EasyDealViewModel by viewModels()

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without this flag, DecimalFormat.parse returns a Long or a Double, and the BigDecimal
        // cast in parseAmount throws. The flag is set here, before the composition or the PIN
        // observer can parse anything.
        formatter.isParseBigDecimal = true
        // The ViewModel's way on: my orders, or the PIN, whose answer (once) submits the deal.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected on the view lifecycle scope, so collection ends with the view and starts
            // again when onViewCreated runs for a new one.
            viewModel.navigation.collect { UiUtils.navigateSafely(findNavController(), it, R.id.easyDealFragment) }
        }
        // Results written into this back-stack entry's handle under SUCCESS_PIN_CODE arrive here.
        // With no current entry, the let block is skipped and no PIN result is ever handled.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<Boolean>("SUCCESS_PIN_CODE").observe(viewLifecycleOwner) { success ->
                if (success != null) {
                    // Removing the key consumes the result, so a later observer of this entry does
                    // not act on the same PIN answer and submit the order twice.
                    handle.remove<Boolean>("SUCCESS_PIN_CODE")
                    // The post defers the work to the view's message queue. uiState.value is read
                    // only when the runnable runs, so the order uses the state current at that
                    // moment. The Observer is built and invoked directly rather than registered
                    // anywhere.
                    composeView.post { getResultForPinCodeFragment(viewModel.uiState.value).onChanged(success) }
                }
            }
        }
        composeView.apply {
            setContent {
                MelnodexTheme {
                    // These assignments repeat on every recomposition of this block, but each
                    // remember call returns the same object. The fields therefore keep pointing at
                    // one scope, one sheet state and one pair of text states for the life of this
                    // composition.
                    scope = rememberCoroutineScope()
                    state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
                    // Both texts start empty. The field factories read an empty text as "0" when
                    // seeding the view.
                    stateOtherPair = remember { mutableStateOf("") }
                    stateRialPair = remember { mutableStateOf("") }
                    // Each new uiState emission recomposes the sheet and the screen below with the
                    // new state.
                    val easyDealState by viewModel.uiState.collectAsState()
                    // Picking a pair, cancelling, and closing the pair list or the help all hide
                    // the sheet here. Confirm does not; the sheet is hidden only when a true PIN
                    // result arrives in getResultForPinCodeFragment.
                    ModalBottomSheetLayout(
                        sheetState = state,
                        sheetContent = {
                            ShowButtonSheet(
                                state = easyDealState,
                                changeOtherPair = { pair ->
                                    viewModel.changeOtherPair(pair)
                                    scope.launch { state.hide() }
                                },
                                cancel = {
                                    scope.launch { state.hide() }
                                },
                                confirm = {
                                    viewModel.confirmDeal()
                                },
                                closePairList = {
                                    scope.launch { state.hide() }
                                },
                                closeHelpDialog = {
                                    scope.launch { state.hide() }
                                },
                            )
                        },
                    ) {
                        // Opening a sheet first sets dialogType in the ViewModel and then animates
                        // the sheet in, so ShowButtonSheet already has the new type. Back
                        // navigation goes straight to the NavController instead of through the
                        // ViewModel.
                        Screen(
                            state = easyDealState,
                            showDialog = { type ->
                                viewModel.showDropDown(type)
                                scope.launch { state.show() }
                            },
                            calculateCurrencyToRial = { value ->
                                viewModel.calculateToRial(value)
                            },
                            calculateRialToCurrency = { value ->
                                viewModel.calculateToCurrency(value)
                            },
                            setAllAmount = {
                                viewModel.setAllAmount()
                            },
                            navigateToOrders = {
                                viewModel.navigateToOrders()
                            },
                            navigateUp = {
                                findNavController().navigateUp()
                            },
                            changeStateBuy = {
                                viewModel.changeStateBuy(it)
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Only a true result does anything. It hides the sheet and submits the pair id (-1 when no
     * pair is set), the amount parsed from state.amount, the side, one of two string resources
     * chosen by UiUtils.isMarketVersion, and the context. A false result leaves the sheet open.
     * For example, a state.amount of "1,250.5" is submitted as 1250.5.
     */
    private fun getResultForPinCodeFragment(state: EasyDealState) = Observer<Boolean> { isSuccessfulRequest ->
        if (isSuccessfulRequest) {
            scope.launch {
                // Qualified so it names the sheet-state field, not this method's state parameter.
                this@EasyDealFragment.state.hide()
            }
            viewModel.submitOrder(
                state.currencyPair?.id ?: -1L,
                parseAmount(state.amount),
                state.isBuy,
                if (UiUtils.isMarketVersion(requireContext())) requireContext().getString(R.string.kotlin)
                else requireContext().getString(R.string.kotlin_google),
                requireContext(),
            )
        }
    }

    /**
     * Hands everything straight to ScreenLoader, with no logic of its own.
     */
    @Composable
    private fun Screen(
        state: EasyDealState,
        showDialog: (DialogType) -> Unit,
        calculateCurrencyToRial: (BigDecimal) -> Unit,
        calculateRialToCurrency: (BigDecimal) -> Unit,
        setAllAmount: () -> Unit,
        navigateToOrders: () -> Unit,
        navigateUp: () -> Unit,
        changeStateBuy: (Boolean) -> Unit,
    ) {
        ScreenLoader(
            state = state,
            calculateCurrencyToRial = calculateCurrencyToRial,
            showDialog = showDialog,
            setAllAmount = setAllAmount,
            navigateToOrders = navigateToOrders,
            changeStateBuy = changeStateBuy,
            navigateUp = navigateUp,
            calculateRialToCurrency = calculateRialToCurrency,
        )
    }

    /**
     * Packs the separate callbacks into one EasyDealActions, so the layout below passes a single
     * object down.
     */
    @Composable
    private fun ScreenLoader(
        state: EasyDealState,
        calculateCurrencyToRial: (BigDecimal) -> Unit,
        showDialog: (DialogType) -> Unit,
        setAllAmount: () -> Unit,
        navigateToOrders: () -> Unit,
        changeStateBuy: (Boolean) -> Unit,
        navigateUp: () -> Unit,
        calculateRialToCurrency: (BigDecimal) -> Unit,
    ) {
        ScaffoldScreen(
            EasyDealActions(
                changeStateBuy = changeStateBuy,
                showDialog = showDialog,
                calculateCurrencyToRial = calculateCurrencyToRial,
                calculateRialToCurrency = calculateRialToCurrency,
                setAllAmount = setAllAmount,
                navigateToOrders = navigateToOrders,
                navigateUp = navigateUp,
            ), state
        )
    }

    /**
     * Picks the sheet body from dialogType. CONFIRM, PAIRlIST and HELP each get their own content;
     * any other value leaves the sheet body empty.
     */
    @Composable
    private fun ShowButtonSheet(
        state: EasyDealState,
        changeOtherPair: (CurrencyPairShort) -> Unit,
        cancel: () -> Unit,
        confirm: () -> Unit,
        closePairList: (Unit) -> Unit,
        closeHelpDialog: (Unit) -> Unit,
    ) {
        when (state.dialogType) {
            DialogType.CONFIRM -> {
                ConfirmDialog(
                    easyDealState = state,
                    cancel = cancel,
                    confirm = confirm,
                )
            }

            DialogType.PAIRlIST -> {
                // A null pair list shows as an empty list. Search text goes directly to
                // viewModel.search.
                PairList(
                    walletItemShorts = state.pairs.orEmpty(),
                    search = viewModel::search,
                    state = state,
                    changeOtherPair = changeOtherPair,
                    closePairList = closePairList,
                )
            }

            DialogType.HELP -> {
                HelpDialog(closeHelpDialog = closeHelpDialog)
            }

            else -> {}
        }
    }

    /**
     * Keeps the toolbar at the top, with the form in the rest of the column, padded by 12 dp.
     */
    @Composable
    private fun ScaffoldScreen(
        action: EasyDealActions,
        state: EasyDealState,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            EasyDealToolbar(
                actions = action,
            )
            Box(modifier = Modifier.padding(12.dp)) {
                Home(actions = action, state = state)
            }
        }
    }

    /**
     * Shows the pair, the pair-currency amount and the total exactly as the fields' text states
     * hold them, without reformatting, followed by the confirm and cancel buttons. What appears is
     * what the user typed or what the balance icon wrote.
     */
    @Composable
    private fun ConfirmDialog(
        easyDealState: EasyDealState,
        cancel: () -> Unit,
        confirm: () -> Unit,
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 15.dp),
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(R.string.title_confirmation),
                    fontWeight = FontWeight.Bold,
                )

                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .background(colorResource(R.color.waring_yellow), RoundedCornerShape(5.dp))
                        .padding(horizontal = 5.dp, vertical = 10.dp),
                    text = stringResource(R.string.messageForEasyDeal),
                    color = colorResource(R.color.text_secondary),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(15.dp))
                // Joins the base and quote symbols and uppercases them with the default locale, so
                // the symbols abc and xyz show as ABCXYZ.
                FieldConfirm(
                    title = stringResource(R.string.easyDeal),
                    value = "${easyDealState.currencyPair?.currency?.symbol}${easyDealState.currencyPair?.quoteCurrency?.symbol}".uppercase(
                        Locale.getDefault()
                    ),
                    textColor = colorResource(R.color.text_primary),
                )

                Spacer(modifier = Modifier.height(10.dp))
                FieldConfirm(
                    title = stringResource(R.string.list_title_value),
                    value = this@EasyDealFragment.stateOtherPair.value,
                )

                Spacer(modifier = Modifier.height(10.dp))
                FieldConfirm(
                    title = stringResource(R.string.label_total),
                    value = this@EasyDealFragment.stateRialPair.value,
                )

                Spacer(modifier = Modifier.height(20.dp))
                ButtonConfirmOrCancel(
                    cancel = cancel,
                    confirm = confirm,
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }

    /**
     * Puts the title at the start and the value at the end of one row. Both use textColor, which
     * defaults to the secondary text color.
     */
    @Composable
    private fun FieldConfirm(
        title: String,
        value: String,
        textColor: Color = colorResource(R.color.text_secondary),
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                modifier = Modifier.align(Alignment.CenterStart),
                text = title,
                color = textColor,
                fontSize = 12.sp,
            )

            Text(
                modifier = Modifier.align(Alignment.CenterEnd),
                text = value,
                color = textColor,
                fontSize = 12.sp,
            )
        }
    }

    /**
     * The filled button confirms and the outlined one cancels. Both only invoke the given lambdas.
     */
    @Composable
    private fun ButtonConfirmOrCancel(
        cancel: () -> Unit,
        confirm: () -> Unit,
    ) {
        DualButtons(
            colorButtonText = stringResource(R.string.title_confirmation),
            borderButtonText = stringResource(R.string.cancel),
            colorButtonClickAction = { confirm.invoke() },
            borderButtonClickAction = { cancel.invoke() },
        )
    }

    /**
     * Always calls LoadingDialog, passing whether the state is loading, so showing or hiding is
     * left to LoadingDialog.
     */
    @Composable
    private fun ShowLoadingDialog(state: EasyDealState) {
        if (state.isLoading) {
            LoadingDialog(true)
        } else {
            LoadingDialog(false)
        }
    }

    /**
     * Fixed information sheet. The close icon calls closeHelpDialog, which onViewCreated wires to
     * hide the sheet.
     */
    @Composable
    private fun HelpDialog(closeHelpDialog: (Unit) -> Unit) {
        Box {
            Column(
                modifier = Modifier.padding(horizontal = 15.dp),
            ) {
                Spacer(modifier = Modifier.height(25.dp))
                Box(modifier = Modifier.fillMaxWidth(1f)) {
                    Text(
                        text = stringResource(R.string.msg_easy_trade_info),
                        modifier = Modifier.align(Alignment.CenterStart),
                        fontSize = textSizeResource(R.dimen.textSize_medium),
                        fontWeight = FontWeight.Bold,
                    )

                    Icon(
                        painter = painterResource(R.drawable.round_close_24_light),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable { closeHelpDialog(Unit) }
                            .size(dimensionResource(R.dimen.size_icon_normal)),
                        tint = colorResource(R.color.text_primary),
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.label_easy_trade_info),
                    fontSize = textSizeResource(R.dimen.textSize_small),
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }

    /**
     * Returns true when the sheet was open, meaning this fragment consumed the back press and only
     * the sheet hides. False leaves the press to the caller. It reads the lateinit sheet state, so
     * it assumes the composition has run.
     */
    override fun onBackPressed(): Boolean {

        if (state.isVisible) {
            scope.launch {
                state.hide()
            }
            return true
        }

        return false
    }

    /**
     * Blank text, and text that DecimalFormat cannot parse from its first character, both become
     * zero. Parsing reads the longest valid prefix with English separators, so "1,234.5" gives
     * 1234.5 and "12ab" gives 12.
     */
    private fun parseAmount(value: String): BigDecimal {
        if (value.isBlank()) return BigDecimal.ZERO
        return try {
            formatter.parse(value) as BigDecimal
        } catch (e: ParseException) {
            BigDecimal.ZERO
        }
    }

    // Prices arrive in rial; when toman is selected they are shown divided by ten.
    private fun formatAmount(amount: BigDecimal?, currency: Currency?): String {
        var am = amount
        // Dividing by ten always yields an exact BigDecimal, so no rounding mode is needed: 125000
        // becomes 12500. A null amount stays null and is passed on unchanged.
        if (AppConfig.isToman()) am = amount?.divide(BigDecimal(10))
        return formatWithCurrency(am, currency)
    }

    /**
     * App bar with a back arrow that calls actions.navigateUp, followed by the screen title.
     */
    @Composable
    private fun EasyDealToolbar(
        actions: EasyDealActions,
    ) {
        TopAppBar(
            title = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = actions.navigateUp) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                    Text(text = stringResource(R.string.easyDeal))
                }
            },
            backgroundColor = colorResource(R.color.color_base_background),
            elevation = 5.dp,
        )
    }

    /**
     * Lays out, top to bottom, the buy/sell toggle, the two amount rows in an order that depends
     * on the side, the price line and the action button. It also shows the loading dialog and the
     * error and success snackbars.
     */
    @Composable
    private fun Home(
        actions: EasyDealActions,
        state: EasyDealState,
    ) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background, RoundedCornerShape(5.dp))
                .padding(12.dp)
                .fillMaxSize()
        ) {
            // The snackbar is requested only when error changes, not on every recomposition.
            // The same applies to isSuccessful below.
            LaunchedEffect(state.error) {
                state.error?.let {
                    UiUtils.showSnackbar(
                        requireContext(),
                        it.toErrorMessage(requireContext()),
                        requireView(),
                        true,
                    )
                }
            }

            // Because the effect is keyed on isSuccessful, the success snackbar appears again only
            // after the flag goes false and then back to true.
            LaunchedEffect(state.isSuccessful) {
                if (state.isSuccessful) {
                    val message = requireContext().getString(R.string.your_order_has_been_successfully_completed)
                    UiUtils.showSnackbar(
                        requireContext(),
                        message,
                        requireView(),
                        false,
                    )
                }
            }

            ShowLoadingDialog(state = state)

            LazyColumn {
                item {
                    BuyAndSell(state = state, actions = actions, modifier = Modifier)
                }

                item {
                    // When buying, the quote-currency field comes first and the chosen currency
                    // second; when selling, the order flips. Both branches bind the same text
                    // states, so typed values carry over when the side changes, and the recreated
                    // fields seed themselves from those states.
                    if (state.isBuy) {
                        RialAndOtherPair(actions = actions, state = state)
                    } else {
                        OtherPairAndRial(actions = actions, state = state)
                    }
                }

                item {
                    Equivalent(state = state, actions = actions, equivalent = "")
                }

                item {
                    BuyAndSellButton(state = state, actions = actions, modifier = Modifier)
                }
            }
        }
    }

    /**
     * When buying, the balance is shown in the quote currency through formatAmount, so toman
     * scaling applies. When selling, it is shown in the pair's currency through
     * formatWithCurrency, without scaling.
     */
    @Composable
    private fun MyAmount(
        state: EasyDealState,
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
            Text(
                text = stringResource(R.string.myInventory),
                modifier = Modifier.align(Alignment.CenterStart),
                color = colorResource(R.color.text_secondary),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )

            Row(modifier = Modifier.align(Alignment.CenterEnd)) {
                Text(
                    text = if (state.isBuy) formatAmount(state.balance, state.currencyPair?.quoteCurrency)
                    else formatWithCurrency(state.balance, state.currencyPair?.currency),
                    color = colorResource(R.color.text_secondary),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.width(5.dp))

                Icon(
                    painter = painterResource(R.drawable.ic_get),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // The field gets the unscaled balance, while the label above, when buying,
                        // shows it through formatAmount, which divides by ten in toman mode. A null
                        // balance is written as zero.
                        val balance = formatter.format(state.balance ?: BigDecimal.ZERO)
                        // Writes into the field that matches the balance shown beside it: the
                        // quote-currency field when buying, the pair-currency field when selling.
                        // The pattern keeps at most three fraction digits, so a balance of 0.12345
                        // is written as 0.123. The fields' update blocks read these states and
                        // push the new text into the views on the next recomposition.
                        if (state.isBuy) stateRialPair.value = balance else stateOtherPair.value = balance
                    },
                    tint = colorResource(R.color.buy),
                )
            }
        }
    }

    /**
     * Two equal-weight halves. Tapping one calls changeStateBuy, true for buy and false for sell.
     * The active half is filled with the buy or sell color and uses white text.
     */
    @Composable
    private fun BuyAndSell(state: EasyDealState, actions: EasyDealActions, modifier: Modifier) {
        Row(
            modifier = modifier
                .background(MaterialTheme.colors.surface, RoundedCornerShape(10.dp))
                .height(40.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.buy),
                modifier = Modifier
                    .background(
                        if (state.isBuy) colorResource(R.color.buy) else colorResource(R.color.transparent),
                        RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp),
                    )
                    .height(40.dp)
                    .clickable { actions.changeStateBuy(true) }
                    .wrapContentSize(Alignment.Center)
                    .padding(horizontal = 20.dp)
                    .weight(1f),
                color = colorResource(if (state.isBuy) R.color.white else R.color.text_primary),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )

            Text(
                text = stringResource(R.string.sell),
                modifier = Modifier
                    .background(
                        colorResource(if (!state.isBuy) R.color.sell else R.color.transparent),
                        RoundedCornerShape(topEnd = 10.dp, bottomEnd = 10.dp),
                    )
                    .weight(1f)
                    .clickable { actions.changeStateBuy(false) }
                    .height(40.dp)
                    .wrapContentSize(Alignment.Center)
                    .padding(horizontal = 20.dp),
                color = colorResource(if (!state.isBuy) R.color.white else R.color.text_primary),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
        }
    }

    /**
     * The label joins the side with the pair currency's name, which is empty when no pair is
     * loaded. Tapping only opens the confirmation sheet; nothing is submitted until confirm and
     * the PIN step.
     */
    @Composable
    private fun BuyAndSellButton(
        state: EasyDealState,
        actions: EasyDealActions,
        modifier: Modifier,
    ) {
        val title =
            if (state.isBuy) stringResource(id = R.string.buy) + " " + (state.currencyPair?.currency?.name
                ?: "")
            else stringResource(id = R.string.sell) + " " + (state.currencyPair?.currency?.name
                ?: "")

        Text(
            text = title,
            modifier = modifier
                .background(
                    colorResource(if (state.isBuy) R.color.buy else R.color.sell),
                    RoundedCornerShape(5.dp),
                )
                .fillMaxWidth()
                .height(40.dp)
                .clickable { actions.showDialog(DialogType.CONFIRM) }
                .wrapContentSize(Alignment.Center)
                .fillMaxWidth(),
            color = colorResource(R.color.white),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Loads the icon URL with Coil's AsyncImage inside a rounded card with a 1 dp divider-colored
     * border.
     */
    @Composable
    private fun ImagePair(iconUrl: String?) {
        Box {
            Card(
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(1.dp, colorResource(R.color.divider)),
            ) {
                AsyncImage(
                    model = iconUrl,
                    contentDescription = null,
                )
            }
        }
    }

    /**
     * Shows the buy price when buying and the sell price when selling, formatted through
     * formatAmount without a currency. The IRT resource follows in toman mode, the IRR resource
     * otherwise. With toman on, a buy price of 500000 shows as 50000 followed by the IRT text.
     */
    @Composable
    private fun Equivalent(state: EasyDealState, actions: EasyDealActions, equivalent: String) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "${stringResource(R.string.approximatePriceOf)} ${
                    state.currencyPair?.currency?.name ?: "---"
                }",
                modifier = Modifier.align(Alignment.CenterStart),
                color = colorResource(R.color.text_secondary),
                fontSize = 12.sp,
            )

            Text(
                text = "${
                    if (state.isBuy) formatAmount(state.buyPrice, null)
                    else formatAmount(state.sellPrice, null)
                } ${
                    stringResource(id = if (AppConfig.isToman()) R.string.IRT else R.string.IRR)
                }",
                modifier = Modifier.align(Alignment.CenterEnd),
                color = colorResource(R.color.text_secondary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    /**
     * Shows the icon, the name and a divider for one currency. A null showDialog makes the row
     * inert: the click does nothing and a spacer takes the down arrow's place.
     */
    @Composable
    private fun SelectPair(currencyPairShort: Currency?, showDialog: (() -> Unit)?) {
        Row(
            modifier = Modifier
                .height(45.dp)
                .padding(horizontal = 5.dp)
                .clickable {
                    showDialog?.invoke()
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {

            ImagePair(iconUrl = currencyPairShort?.icon)

            Spacer(modifier = Modifier.width(5.dp))

            // The name is held between 20 and 60 dp wide and cut to one ellipsized line.
            Text(
                text = currencyPairShort?.name ?: "",
                modifier = Modifier.requiredWidthIn(min = 20.dp, max = 60.dp),
                color = colorResource(R.color.text_secondary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            if (showDialog != null) {

                Icon(
                    painter = painterResource(id = R.drawable.ic_down_arrow),
                    contentDescription = null,
                    tint = colorResource(R.color.text_secondary),
                )

            } else Spacer(modifier = Modifier.width(5.dp))

            Divider(
                modifier = Modifier
                    .height(20.dp)
                    .width(1.dp)
            )
        }
    }

    /**
     * Quote-currency row with a fixed currency label and no pair picker. Its border turns primary
     * while isRialFocused is set. The amount field takes whole numbers only. Its update block
     * writes only when the parsed state differs by compareTo, which ignores scale, so a view
     * holding 1.50 and text parsed as 1.5 count as equal and the view is left untouched.
     */
    @Composable
    private fun RailCurrency(
        currency: Currency?,
        actions: EasyDealActions,
        state: EasyDealState,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .border(
                    1.dp,
                    colorResource(if (state.isRialFocused) R.color.color_primary else R.color.divider),
                    RoundedCornerShape(5.dp),
                )
                .padding(horizontal = 5.dp),
        ) {
            SelectPair(currencyPairShort = currency, showDialog = null)

            // The factory runs once, so its initial value comes from stateRialPair, with "0" when
            // empty. After that, update pushes stateRialPair into the view when it differs from the view's.
            AndroidView(
                factory = { context ->
                    val view = DecimalEditText(context)
                    view.maxFractionDigits = 0
                    view.value = parseAmount(
                            stateRialPair.value.ifEmpty { "0" }
                        )
                    view.doAfterTextChanged {
                        // Every text change is saved to stateRialPair, so a recreated field starts
                        // from it. The parsed amount, zero when the text is unparsable, is also
                        // passed to calculateRialToCurrency.
                        stateRialPair.value = view.text.toString()
                        actions.calculateRialToCurrency(parseAmount(view.text.toString()))
                    }
                    view.setOnTouchListener { _, _ ->
                        viewModel.onRialFieldTouched()
                        // Returning false leaves the touch unconsumed, so the EditText still
                        // handles it normally after the ViewModel has been told.
                        false
                    }
                    view.background = null
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(context, 12f))
                    view
                },
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 3.dp),
                update = { view ->
                    parseAmount(stateRialPair.value).let { if (it.compareTo(view.value) != 0) view.value = it }
                },
            )
        }
    }

    /**
     * Sheet body for choosing the pair: a title that depends on the side, a close icon, a search
     * field and the list. Its height is the screen height less 200 dp, so on an 800 dp screen the
     * sheet is 600 dp tall.
     */
    @Composable
    private fun PairList(
        walletItemShorts: List<CurrencyPairShort>,
        search: (String) -> Unit,
        state: EasyDealState,
        changeOtherPair: (CurrencyPairShort) -> Unit,
        closePairList: (Unit) -> Unit,
    ) {
        Box(
            modifier = Modifier.height((LocalConfiguration.current.screenHeightDp - 200).dp),
            contentAlignment = Alignment.TopEnd,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 30.dp),
            ) {
                Spacer(modifier = Modifier.height(25.dp))

                Box(modifier = Modifier.fillMaxWidth(1f)) {
                    Text(
                        text = stringResource(id = if (state.isBuy) R.string.iReceive else R.string.sell),
                        modifier = Modifier.align(Alignment.CenterStart),
                    )

                    Icon(
                        painter = painterResource(R.drawable.round_close_24_light),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable { closePairList(Unit) },
                        tint = colorResource(R.color.text_primary),
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                MyTextFiled(
                    { search(it) },
                    null,
                    MaterialTheme.colors.surface,
                )

                Spacer(modifier = Modifier.height(20.dp))

                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    items(items = walletItemShorts) {
                        // Tapping a row calls changeOtherPair, which onViewCreated wires to update
                        // the ViewModel and hide the sheet.
                        PairItem(
                            pair = it,
                            onClick = changeOtherPair,
                        )
                    }
                }
            }
        }
    }

    /**
     * One tappable row with the currency's icon and name; a null name shows as empty text.
     */
    @Composable
    private fun PairItem(
        pair: CurrencyPairShort,
        onClick: (CurrencyPairShort) -> Unit,
    ) {
        Row(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()
                .clickable {
                    onClick.invoke(pair)
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {

            ImagePair(iconUrl = pair.currency.icon)

            Spacer(modifier = Modifier.width(5.dp))

            Text(
                text = pair.currency.name ?: "",
                modifier = Modifier.padding(horizontal = 5.dp),
                fontSize = 14.sp,
            )
        }
    }

    /**
     * Buy layout: the quote-currency field, then the balance line, then the chosen currency under
     * the iReceive label.
     */
    @Composable
    private fun RialAndOtherPair(
        actions: EasyDealActions,
        state: EasyDealState,
    ) {
        RailCurrency(
            currency = state.currencyPair?.quoteCurrency,
            actions = actions,
            state = state,
        )

        Spacer(modifier = Modifier.height(8.dp))

        MyAmount(state)

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.iReceive),
            color = colorResource(R.color.text_secondary),
            fontSize = 10.sp,
        )

        Spacer(modifier = Modifier.height(8.dp))

        SelectPairAndAmount(
            showDialog = {
                actions.showDialog(DialogType.PAIRlIST)
            },
            currency = state.currencyPair?.currency,
            actions = actions,
            state = state,
        )
    }

    /**
     * Sell layout: the chosen currency first with the balance line, then the quote-currency field
     * under the iReceive label.
     */
    @Composable
    private fun OtherPairAndRial(
        actions: EasyDealActions,
        state: EasyDealState,
    ) {
        SelectPairAndAmount(
            showDialog = {
                actions.showDialog(DialogType.PAIRlIST)
            },
            currency = state.currencyPair?.currency,
            actions = actions,
            state = state,
        )

        Spacer(modifier = Modifier.height(8.dp))

        MyAmount(state)

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.iReceive),
            color = colorResource(R.color.text_secondary),
            fontSize = 10.sp,
        )

        Spacer(modifier = Modifier.height(8.dp))

        RailCurrency(
            currency = state.currencyPair?.quoteCurrency,
            actions = actions,
            state = state,
        )
    }

    /**
     * Until isDataLoaded is true, the default modifier adds the shimmer effect. A caller that
     * passes its own modifier replaces that default.
     */
    @Composable
    private fun SelectPairAndAmount(
        showDialog: () -> Unit,
        currency: Currency?,
        actions: EasyDealActions,
        state: EasyDealState,
        modifier: Modifier = if (state.isDataLoaded) Modifier else Modifier.shimmerEffect(),
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(45.dp)
                .border(
                    1.dp,
                    colorResource(if (state.isOtherPairFocused) R.color.color_primary else R.color.divider),
                    RoundedCornerShape(5.dp),
                )
                .padding(horizontal = 5.dp),
        ) {
            // The picker opens the PAIRlIST sheet through showDialog.
            SelectPair(currencyPairShort = currency, showDialog = showDialog)

            // Falls back to ten fraction digits when the pair has no precision yet.
            state.currencyPair?.currency?.showPrecision?.let { precision ->
                TextFieldOtherPair(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    actions = actions,
                    showPrecision = precision,
                )
            } ?: TextFieldOtherPair(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                actions = actions,
                showPrecision = 10,
            )
        }
    }

    /**
     * Amount field for the pair currency. The factory runs once each time the field enters
     * composition and seeds the view from stateOtherPair. Picking another pair does not rerun it,
     * so the update block copies a changed precision into maxFractionDigits. The update block also
     * pushes the state text in, but only when the parsed value differs from the view's by
     * compareTo.
     */
    @Composable
    private fun TextFieldOtherPair(modifier: Modifier, actions: EasyDealActions, showPrecision: Int) {
        AndroidView(
            factory = { context ->
                val view = DecimalEditText(context)
                view.maxFractionDigits = showPrecision
                view.value = parseAmount(stateOtherPair.value.ifEmpty { "0" })
                view.doAfterTextChanged {
                    // Saving the text first keeps the state and the view in step, so the next
                    // update finds equal values and writes nothing back. The parsed amount, zero
                    // when the text is unparsable, goes to calculateCurrencyToRial.
                    stateOtherPair.value = view.text.toString()
                    actions.calculateCurrencyToRial(parseAmount(view.text.toString()))
                }
                view.background = null
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(context, 12f))
                view
            },
            modifier = modifier.fillMaxSize(),
            update = { view ->
                if (view.maxFractionDigits != showPrecision) view.maxFractionDigits = showPrecision
                parseAmount(stateOtherPair.value).let { if (it.compareTo(view.value) != 0) view.value = it }
            },
        )
    }
}
