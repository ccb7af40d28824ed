/*
 * Shows a filter sheet as Jetpack Compose content inside a fragment, branching on FilterType
 * values such as MY_ORDER, WALLET_HISTORY, ALL_TRANSACTION and LOGIN_HISTORY. Navigation arguments
 * seed FilterViewModel once in onViewCreated. The view model's uiState is then collected as
 * FilterState, which every composable reads. User input flows back through a FilterAction of
 * lambdas wired to the view model. FilterState.showList switches between a summary mode, whose
 * button applies the filter, and a searchable pair or currency list, whose button calls
 * filterAction instead. Applying writes the result into the previous back-stack entry's
 * savedStateHandle under the key "filterType" and then navigates up.
 */
package com.melnodex.melnodex.ui.filter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.ui.api.apimanagement.composecomponent.RectangleShimmer
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.utils.compose.MyTextFiled
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.compose.utils.SetImageRatioByUrlWithCache as setImageRatioByUrlWithCache
import dagger.hilt.android.AndroidEntryPoint
import filter.FilterAction
import filterdialog.FilterDialogArgs
import filter.FilterState
import com.melnodex.melnodex.models.FilterItem
import java.util.Locale

/**
 * Hilt-injected fragment whose whole UI is one ComposeView. UnrememberedMutableState is suppressed
 * for the class because the list rows call mutableStateOf without remember.
 */
@AndroidEntryPoint(Fragment::class)
@SuppressLint("UnrememberedMutableState")
class FilterDialog : Hilt_FilterDialog() {

    /**
     * Assigned in onCreateView. Because it is lateinit, reading it before onCreateView has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var composeView: ComposeView
    /**
     * Scoped to the fragment through viewModels(), so it outlives recreation of the view.
     * onViewCreated relies on this to avoid seeding it a second time.
     */
    private val viewModel: FilterViewModel by viewModels()
    /**
     * Read lazily. Its values are only copied into the view model while the view model has no
     * filter type yet.
     */
    private val navArgs by navArgs<FilterDialogArgs>()
    /**
     * Hides the host's bottom navigation while the sheet is started, and onStop shows it again.
     * The type check leaves any host other than MainActivity untouched.
     */
    override fun onStart() {
        super.onStart()
        with(requireActivity()) {
            if (this is MainActivity) hideBottomNav()
        }
    }

    /**
     * Mirror of onStart, so the bottom navigation comes back whenever the fragment stops,
     * including after an apply action navigates up.
     */
    override fun onStop() {
        super.onStop()
        with(requireActivity()) {
            if (this is MainActivity) showBottomNav()
        }
    }

    /**
     * Builds the view in code rather than inflating a layout, so the inflater and container are
     * not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ComposeView fills its parent in both directions. The sheet's own height comes from
        // the Column inside it.
        composeView = ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        composeView.setContent {
            MelnodexTheme {
                // Each new value of uiState recomposes Screen with the latest FilterState, so
                // every composable below reads one consistent snapshot.
                val state by viewModel.uiState.collectAsState()
                Screen(state)
            }
        }
        // The ComposeView has no parent yet at this point, so rootView resolves to the ComposeView
        // itself.
        return composeView.rootView
    }
    
    /**
     * Seeds the view model from navigation arguments on the first call only. buyFilter arrives as
     * an Int: -1 maps to null (no buy or sell choice), 1 maps to true, and any other value maps to
     * false, so 0 gives false. Pairs, transaction types and currencies are restored only when
     * their arguments are non-null. The login-history status is always passed on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated view keeps the selections already held by the view model; a new view model
        // (first open, or after the process was killed) takes them from the arguments.
        if (viewModel.filterTYpeArgument != null) return
        // Must run before the currency branch below, which reads filterTYpeArgument back from the
        // view model to choose between single and multiple currency restore.
        viewModel.setFilterType(navArgs.filterType)
        
        // Restaurar filtros de divisas si existen
        navArgs.currencies?.let { filterSignpostNames ->
            if (viewModel.filterTYpeArgument == FilterType.WALLET_HISTORY) {
                // Para WALLET_HISTORY solo se selecciona la primera divisa
                val currencies = viewModel.parseCurrencies(filterSignpostNames)
                // Wallet history keeps a single currency. A parsed list [A, B] selects only A, and
                // an empty parse selects null.
                viewModel.setSelectedCurrency(currencies.firstOrNull())
            } else {
                // Every other filter type restores the full multi-selection from the same
                // argument.
                viewModel.restoreSelectedCurrencies(filterSignpostNames)
            }
        }
        
        // Restaurar tipos de transacción si existen
        navArgs.transactionTypes?.let { transactionTypes ->
            viewModel.restoreTransactionTypes(transactionTypes)
        }
        
        // Restaurar filtro de compra/venta si existe
        viewModel.setBuyFilter(if (navArgs.buyFilter != -1) navArgs.buyFilter == 1 else null)
        
        // Restaurar pares seleccionados si existen
        navArgs.pairs?.let { pairs ->
            viewModel.restoreSelectedPairs(pairs)
        }
        
        // Restaurar filtro del historial de inicio de sesión
        viewModel.setStatusFilter(navArgs.loginHistory)
    }

    /**
     * Thin entry point that adds no layout of its own and hands the state straight to
     * ScreenLoader.
     */
    @Composable
    private fun Screen(state: FilterState) {
        ScreenLoader(state)
    }

    /**
     * Builds the FilterAction that binds every UI event to the view model or to navigation. Each
     * apply lambda writes its result under "filterType" (the companion's value) into the previous
     * back-stack entry's savedStateHandle, then navigates up. If there is no previous entry, the
     * write is skipped but navigation still happens. Wallet history sends a one-element list whose
     * element may be null. Login history sends the selected FilterTypeLoginHistory value.
     */
    @Composable
    private fun ScreenLoader(state: FilterState) {
        // Los resultados se devuelven a la pantalla anterior mediante su savedStateHandle
        val action = FilterAction(
            filterAction = { filterType ->
                viewModel.loadFilterData(filterType)
            },
            filterCurrencies = { filterName ->
                viewModel.filterCurrencies(filterName)
            },
            filterPairs = { filterName ->
                viewModel.filterPairs(filterName)
            },
            selectPair = { pair ->
                if (pair != null) {
                    // Null rows are dropped here, so the view model only ever receives real pairs.
                    // The currency callbacks below follow the same guard.
                    viewModel.selectPair(pair)
                }
            },
            deselectPair = { pair ->
                if (pair != null) {
                    viewModel.deselectPair(pair)
                }
            },
            selectCurrency = { currency ->
                if (currency != null) {
                    viewModel.selectCurrency(currency)
                }
            },
            deselectCurrency = { currency ->
                if (currency != null) {
                    viewModel.deselectCurrency(currency)
                }
            },
            selectWalletCurrency = viewModel::setSelectedCurrency,
            applyAllCurrency = {
                this@FilterDialog.findNavController().previousBackStackEntry?.savedStateHandle
                    ?.set("filterType", viewModel.getSelectedCurrenciesAndTypes())
                this@FilterDialog.findNavController().navigateUp()
            },
            applyPairs = {
                this@FilterDialog.findNavController().previousBackStackEntry?.savedStateHandle
                    ?.set("filterType", viewModel.getSelectedPairsAndBuyFilter())
                this@FilterDialog.findNavController().navigateUp()
            },
            applyWalletHistory = {
                this@FilterDialog.findNavController().previousBackStackEntry?.savedStateHandle
                    ?.set("filterType", listOf(state.selectedCurrency))
                this@FilterDialog.findNavController().navigateUp()
            },
            applyLoginHistory = {
                this@FilterDialog.findNavController().previousBackStackEntry?.savedStateHandle
                    ?.set("filterType", state.loginHistoryFilter)
                this@FilterDialog.findNavController().navigateUp()
            },
            clearAll = {
                viewModel.clearAllFilters()
            },
            selectTransactionType = { transactionType ->
                viewModel.selectTransactionType(transactionType)
            },
            deselectTransactionType = { transactionType ->
                viewModel.deselectTransactionType(transactionType)
            },
            isCurrencySelected = { currency ->
                viewModel.isCurrencySelected(currency)
            },
            isTransactionSelected = { transactionType ->
                viewModel.isTransactionTypeSelected(transactionType)
            },
            setBuyFilter = { buyFilter ->
                viewModel.setBuyFilter(buyFilter)
            },
            navigateBack = {
                this@FilterDialog.findNavController().navigateUp()
            }
        )
        // The action object is rebuilt on every recomposition. Lambdas that read state, such as
        // applyWalletHistory and applyLoginHistory, therefore see the FilterState of the latest
        // composition.
        ScreenScaffold(state, action)
    }

    /**
     * Stacks the title, the selection section, the per-type filters and the action button in a
     * sheet with rounded top corners. The background is drawn before the 20dp padding, so it spans
     * the full width.
     */
    @Composable
    private fun ScreenScaffold(
        state: FilterState,
        action: FilterAction
    ) {
        Surface(contentColor = colorResource(id = R.color.text_primary), elevation = 0.dp) {
            Column(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.color_second_background),
                        shape = RoundedCornerShape(
                            topStart = dimensionResource(id = R.dimen.carve_bottomSheet),
                            topEnd = dimensionResource(id = R.dimen.carve_bottomSheet)
                        )
                    )
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(15.dp))
                // The title text appears only in summary mode. In list mode only the close icon
                // remains.
                TitleView(action, state.showList.not())
                Spacer(modifier = Modifier.height(30.dp))
                // Login history has no pair or currency section; its only options are the date
                // choices rendered by FilterViews.
                if (state.filterType != FilterType.LOGIN_HISTORY) {
                    CheckShowPairOrCurrencyListView(state, action)
                }
                FilterViews(state, action)
                Spacer(modifier = Modifier.height(30.dp))
                // Both the label and the effect of this button depend on showList and filterType.
                ButtonFilter(action, state)
                Spacer(modifier = Modifier.height(20.dp))
            }
        }

    }

    /**
     * The close icon sits at the end whatever showLeftText is. It calls navigateBack, which
     * navigates up without writing anything into the previous entry's savedStateHandle.
     */
    @Composable
    private fun TitleView(
        action: FilterAction,
        showLeftText: Boolean
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The Box centres both children by default; the explicit alignments keep the text
            // centred and push the icon to the end.
            if (showLeftText) {
                Text(
                    text = stringResource(id = R.string.filter),
                    modifier = Modifier
                        .align(Alignment.Center),
                    fontSize = dimensionResource(id = R.dimen.textSize_large).value.sp
                )
            }
            Icon(
                painter = painterResource(id = R.drawable.round_close_24),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.size_icon_normal))
                    .align(Alignment.CenterEnd)
                    .clickable {
                        action.navigateBack()
                    },
                tint = colorResource(id = R.color.icon_color)
            )
        }

    }

    /**
     * In list mode the button calls filterAction with the current type, which ScreenLoader maps to
     * loadFilterData. In summary mode it applies the filter. Types other than MY_ORDER,
     * WALLET_HISTORY and LOGIN_HISTORY, such as ALL_TRANSACTION, fall to applyAllCurrency, whose
     * result comes from getSelectedCurrenciesAndTypes.
     */
    @Composable
    private fun ButtonFilter(
        action: FilterAction,
        state: FilterState,
    ) {
        Box(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.height_bottom))
                .fillMaxWidth()
                .background(
                    colorResource(id = R.color.color_primary),
                    shape = RoundedCornerShape(5.dp)
                )
                .clickable {
                    if (state.showList) {
                        action.filterAction(state.filterType)
                    } else {
                        when (state.filterType) {
                            // Orders return the selected pairs together with the buy or sell flag
                            // in one value.
                            FilterType.MY_ORDER -> action.applyPairs()
                            FilterType.WALLET_HISTORY -> action.applyWalletHistory()
                            FilterType.LOGIN_HISTORY -> action.applyLoginHistory()
                            else -> action.applyAllCurrency()
                        }
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // The label follows the same showList test as the click handler, so the text always
            // matches what a tap will do.
            Text(
                text = if (state.showList) {
                    stringResource(id = R.string.title_confirmation)
                } else {
                    stringResource(id = R.string.apply_filter)
                },
                modifier = Modifier
                    .align(Alignment.Center),
                color = colorResource(id = R.color.black),
                fontSize = dimensionResource(id = R.dimen.textSize_medium).value.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * In list mode shows the searchable list. Otherwise shows a label and an "all currency" box
     * that calls filterAction when tapped.
     */
    @Composable
    private fun CheckShowPairOrCurrencyListView(state: FilterState, action: FilterAction) {
        if (state.showList) {
            // Both branches show the same list. When shouldClearStatusFilters is set,
            // clearStatusFilters is also called directly during composition, after the list is
            // emitted. It runs on every composition in which the flag is still true.
            if (state.shouldClearStatusFilters) {
                PairOrCurrencyListView(action, state)
                viewModel.clearStatusFilters()
            } else {
                PairOrCurrencyListView(action, state)
            }
        } else {
            CurrencyText(state.filterType)
            Spacer(modifier = Modifier.height(8.dp))
            AllCurrency(state.filterType, action)
        }
    }

    /**
     * Picks the per-type extra section. Orders get buy and sell, and all transactions get
     * transaction types, both only in summary mode. Login history shows its date options in either
     * mode. Other types add nothing here.
     */
    @Composable
    fun FilterViews(state: FilterState, action: FilterAction) {
        if (state.filterType == FilterType.MY_ORDER && state.showList.not()) {
            Spacer(modifier = Modifier.height(16.dp))
            TitleTypeText()
            OrderFilterView(state)
        } else if (state.filterType == FilterType.ALL_TRANSACTION && state.showList.not()) {
            Spacer(modifier = Modifier.height(16.dp))
            TitleTypeText()
            Spacer(modifier = Modifier.height(5.dp))
            val transactionStatus = state.transactionStatus
            // Until the statuses are marked loaded, or while the list is null, three shimmer
            // placeholders stand in for the chips.
            if (state.isTransactionStatusLoaded && transactionStatus != null) {
                TransactionFilterView(transactionStatus, action)
            } else {
                TransactionFilter()
            }
        } else if (state.filterType == FilterType.LOGIN_HISTORY) {
            FilterView(state)
        }
    }

    @Composable
    private fun TitleTypeText() {
        Text(
            text = stringResource(id = R.string.title_type),
            fontSize = dimensionResource(id = R.dimen.medium_textSize).value.sp
        )
    }

    /**
     * buyFilter has three states: true highlights Buy, false highlights Sell, and null highlights
     * neither. These boxes only ever set true or false, so nothing here returns the filter to
     * null.
     */
    @Composable
    private fun OrderFilterView(state: FilterState) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .height(35.dp)
                    .width(100.dp)
                    .border(
                        1.dp,
                        colorResource(
                            id = if (state.buyFilter == true) {
                                R.color.color_primary
                            } else {
                                R.color.divider
                            }
                        ), RoundedCornerShape(5.dp)
                    )
                    .background(
                        color = colorResource(id = if (state.buyFilter == true) R.color.waring_yellow else R.color.transparent)
                    )
                    .clickable {
                        viewModel.setBuyFilter(true)
                    }, contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.buy),
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(
                        id = if (state.buyFilter == true) {
                            R.color.color_primary
                        } else {
                            R.color.text_primary
                        }
                    ),
                    fontSize = dimensionResource(id = R.dimen.textSize_medium).value.sp,
                    textAlign = TextAlign.Center
                )
            }

            // The gap between the two boxes reuses the big icon size dimension rather than a fixed
            // dp value.
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.size_icon_big)))
            Box(
                modifier = Modifier
                    .height(35.dp)
                    .width(100.dp)
                    .border(
                        1.dp,
                        colorResource(
                            id = if (state.buyFilter == false) {
                                R.color.color_primary
                            } else {
                                R.color.divider
                            }
                        ), RoundedCornerShape(5.dp)
                    )
                    .background(
                        color = colorResource(id = if (state.buyFilter == false) R.color.waring_yellow else R.color.transparent)
                    )
                    .clickable {
                        viewModel.setBuyFilter(false)
                    }, contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.sell),
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(
                        id = if (state.buyFilter == false) {
                            R.color.color_primary
                        } else {
                            R.color.text_primary
                        }
                    ),
                    fontSize = dimensionResource(id = R.dimen.textSize_medium).value.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Three shimmer blocks sized 35 by 100dp, matching a single row of transaction chips while the
     * statuses load.
     */
    @Composable
    private fun TransactionFilter() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            RectangleShimmer(
                Modifier
                    .height(35.dp)
                    .width(100.dp)
            )
            RectangleShimmer(
                Modifier
                    .height(35.dp)
                    .width(100.dp)
            )
            RectangleShimmer(
                Modifier
                    .height(35.dp)
                    .width(100.dp)
            )
        }
    }

    /**
     * Lays out items three per row. For seven items the loop visits i = 0, 3 and 6; the last row
     * holds only item 6 because 7 and 8 are not below size. An empty list produces no rows.
     */
    @Composable
    private fun TransactionFilterView(
        transactionStatus: List<FilterItem>,
        action: FilterAction
    ) {
        val size = transactionStatus.size
        // Filas de tres elementos
        for (i in 0 until size step 3) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The loop body only runs when size is above zero, so this check always passes and
                // index i always exists.
                if (transactionStatus.isNotEmpty()) filterItemTransaction(
                    transactionStatus[i],
                    action
                )

                if (i + 1 < size) {
                    filterItemTransaction(transactionStatus[i + 1], action)
                }

                if (i + 2 < size) {
                    filterItemTransaction(transactionStatus[i + 2], action)
                }
            }
            // The 16dp gap follows every row, including the last.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    /**
     * Shows the date label and the three login-history ranges. Clicks call setStatusFilter on the
     * view model directly rather than going through FilterAction.
     */
    @Composable
    private fun FilterView(state: FilterState) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = stringResource(id = R.string.label_date),
                fontSize = dimensionResource(R.dimen.textSize_large).value.sp
            )
            Spacer(modifier = Modifier.height(15.dp))
            FilterViewLoginHistory({ loginHistoryType ->
                viewModel.setStatusFilter(loginHistoryType)
            }, state)
        }
    }

    /**
     * Three options of equal weight. The highlighted one is whichever equals
     * state.loginHistoryFilter, so at most one option is highlighted at a time.
     */
    @Composable
    private fun FilterViewLoginHistory(
        click: (FilterTypeLoginHistory) -> Unit,
        state: FilterState,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ItemFilterView(
                stringResource(id = R.string.all),
                state.loginHistoryFilter == FilterTypeLoginHistory.ALL_DAY,
                FilterTypeLoginHistory.ALL_DAY,
                { click(it) },
                modifier = Modifier
                    .weight(1f)
            )
            Spacer(modifier = Modifier.width(5.dp))
            ItemFilterView(
                stringResource(id = R.string.seven_days_pnl),
                state.loginHistoryFilter == FilterTypeLoginHistory.SEVEN_DAY,
                FilterTypeLoginHistory.SEVEN_DAY,
                { click(it) },
                modifier = Modifier
                    .weight(1f)
            )
            Spacer(modifier = Modifier.width(5.dp))
            ItemFilterView(
                stringResource(id = R.string.thirty_days),
                state.loginHistoryFilter == FilterTypeLoginHistory.THIRTY_DAY,
                FilterTypeLoginHistory.THIRTY_DAY,
                { click(it) },
                modifier = Modifier
                    .weight(1f)
            )
        }
    }

    /**
     * Stateless chip: enable only controls the border, background and text colours, and a click
     * reports the chip's own filterType to the caller.
     */
    @Composable
    private fun ItemFilterView(
        title: String,
        enable: Boolean,
        filterType: FilterTypeLoginHistory,
        click: (FilterTypeLoginHistory) -> Unit,
        modifier: Modifier,
    ) {
        Box(
            modifier = modifier
                .border(
                    1.dp,
                    colorResource(id = if (enable) R.color.color_primary else R.color.divider),
                    RoundedCornerShape(5.dp)
                )
                .background(
                    color = colorResource(id = if (enable) R.color.waring_yellow else R.color.transparent)
                )
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 8.dp)
                .clickable {
                    click(filterType)
                },
            contentAlignment = Alignment.Center
        ) {
            // One line with an ellipsis keeps long translations from growing a chip taller than
            // its neighbours.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = if (enable) R.color.color_primary else R.color.text_primary),
                fontSize = dimensionResource(id = R.dimen.medium_textSize).value.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    /**
     * rememberSaveable reads action.isTransactionSelected only when the chip's state is first
     * created or restored. After that the chip keeps its own flag, which is flipped after each
     * click notifies the view model and is kept across configuration changes.
     */
    @Composable
    private fun filterItemTransaction(
        value: FilterItem,
        action: FilterAction
    ) {
        var isSelected by
            rememberSaveable {
                mutableStateOf(
                        action.isTransactionSelected(value)
                )
            }

        // requiredWidth forces 100dp even when the row offers less space, so three chips keep
        // equal size.
        Box(
            modifier = Modifier
                .height(35.dp)
                .requiredWidth(100.dp)
                .border(
                    1.dp,
                    colorResource(
                        id = if (isSelected) {
                            R.color.color_primary
                        } else {
                            R.color.divider
                        }
                    ), RoundedCornerShape(5.dp)
                )
                .background(
                    color = colorResource(id = if (isSelected) R.color.waring_yellow else R.color.transparent)
                )
                .clickable {
                    // Select or deselect is chosen from the flag as it was before the flip, so the
                    // view model and the chip change in the same direction.
                    if (isSelected) {
                        action.deselectTransactionType(value)
                    } else {
                        action.selectTransactionType(value)
                    }
                    isSelected = !isSelected
                }, contentAlignment = Alignment.Center
        ) {
            Text(
                text = value.title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        horizontal = 5.dp
                    ),
                color = colorResource(
                    id = if (isSelected) {
                        R.color.color_primary
                    } else {
                        R.color.text_primary
                    }
                ),
                fontSize = dimensionResource(id = R.dimen.textSize_medium).value.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    /**
     * One layout serves both list kinds: MY_ORDER searches and lists pairs, and every other type
     * searches and lists currencies.
     */
    @Composable
    private fun PairOrCurrencyListView(action: FilterAction, state: FilterState) {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // Each text change is forwarded as the query to the matching view-model filter. The
            // field starts empty.
            MyTextFiled(
                { text ->
                    if (state.filterType == FilterType.MY_ORDER) {
                        action.filterPairs(text)
                    } else {
                        action.filterCurrencies(text)
                    }
                },
                ""
            )
            Spacer(modifier = Modifier.height(20.dp))
            Box(modifier = Modifier.fillMaxWidth(1f)) {
                Text(
                    text = stringResource(
                        id = if (state.filterType == FilterType.MY_ORDER) {
                            R.string.currency_pairs
                        } else {
                            R.string.all_currency
                        }
                    ),
                    modifier = Modifier.align(Alignment.CenterStart),
                    fontSize = dimensionResource(id = R.dimen.medium_textSize).value.sp
                )
                // Clear all is hidden for wallet history. That selection holds a single currency,
                // which is cleared by tapping it again.
                if (state.filterType != FilterType.WALLET_HISTORY) {
                    Text(
                        text = stringResource(id = R.string.clear_all),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable { action.clearAll() },
                        color = colorResource(id = R.color.text_secondary),
                        fontSize = dimensionResource(id = R.dimen.medium_textSize).value.sp
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            if (state.filterType == FilterType.MY_ORDER) {
                PairList(state, action)
            } else {
                CurrencyList(state, action)
            }
        }
    }

    /**
     * Fixed 300dp height. A null pair list is treated as empty and shows no rows.
     */
    @Composable
    private fun PairList(state: FilterState, action: FilterAction) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
        ) {
            items(state.pairs.orEmpty()) { pair ->
                PairListItem(pair, action)
            }
        }
    }

    @Composable
    private fun CurrencyList(state: FilterState, action: FilterAction) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
        ) {
            // Wallet history rows select a single currency. All other types use multi-select rows.
            items(state.currencies.orEmpty()) { currency ->
                if (state.filterType == FilterType.WALLET_HISTORY) {
                    CurrencyListItemWalletHistory(currency, state)
                } else {
                    CurrencyListItem(action, currency)
                }
            }
        }
    }

    /**
     * Multi-select row. A tap toggles the currency in the view model through the action and flips
     * the local flag, which recomposes the row.
     */
    @Composable
    private fun CurrencyListItem(action: FilterAction, currency: Currency?) {
        // Not remembered: each recomposition builds a new state from action.isCurrencySelected.
        // The check mark therefore follows the view model rather than a stored flag.
        val isSelected = mutableStateOf(action.isCurrencySelected(currency))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clickable {
                    if (isSelected.value) {
                        action.deselectCurrency(currency)
                    } else {
                        action.selectCurrency(currency)
                    }
                    isSelected.value = !isSelected.value
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    id = if (isSelected.value) R.drawable.ic_checked else R.drawable.ic_new_un_checked
                ),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.size_icon_big))
            )
            Spacer(modifier = Modifier.width(15.dp))
            // Width and height are the numeric value of default_icon_size, truncated to an Int by
            // toInt.
            setImageRatioByUrlWithCache(
                dimensionResource(id = R.dimen.default_icon_size).value.toInt(),
                dimensionResource(id = R.dimen.default_icon_size).value.toInt(),
                currency?.iconUrl
            )
            Spacer(modifier = Modifier.width(15.dp))
            // Shows the name in upper case using the device locale, or "---" when the currency or
            // its name is null. The symbol below falls back to "----".
            Text(
                text = currency?.name?.uppercase(Locale.getDefault()) ?: "---",
                fontSize = dimensionResource(id = R.dimen.medium_textSize).value.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = currency?.symbol ?: "----",
                color = colorResource(id = R.color.text_secondary),
                fontSize = dimensionResource(id = R.dimen.medium_textSize).value.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Single-select row. Tapping the selected currency clears the selection with null, and tapping
     * any other currency replaces the selection, so matching is always against
     * state.selectedCurrency.
     */
    @Composable
    private fun CurrencyListItemWalletHistory(currency: Currency?, state: FilterState) {
        // Recreated on each composition from the id comparison against state, so the local flag
        // starts out equal to the rendered selection.
        val isSelected = mutableStateOf(isCurrencySelected(currency, state))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(
                    colorResource(
                        id = if (isSelected.value && isCurrencySelected(currency, state)) {
                            R.color.color_base_background
                        } else {
                            R.color.transparent
                        }
                    )
                )
                .clickable {
                    // The decision reads state rather than the local flag, so it reflects the
                    // selection from the last rendered FilterState.
                    if (isCurrencySelected(currency, state)) {
                        isSelected.value = false
                        viewModel.setSelectedCurrency(null)
                    } else {
                        isSelected.value = true
                        viewModel.setSelectedCurrency(currency)
                    }
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(15.dp))
            setImageRatioByUrlWithCache(
                dimensionResource(id = R.dimen.default_icon_size).value.toInt(),
                dimensionResource(id = R.dimen.default_icon_size).value.toInt(),
                currency?.iconUrl
            )
            Spacer(modifier = Modifier.width(15.dp))
            Text(
                text = currency?.name?.uppercase(Locale.getDefault()) ?: "---",
                fontSize = dimensionResource(id = R.dimen.medium_textSize).value.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = currency?.symbol ?: "----",
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.text_secondary),
                fontSize = dimensionResource(id = R.dimen.medium_textSize).value.sp,
                textAlign = TextAlign.Start
            )
            // Like the background, the check mark needs both the local flag and an id match in
            // state before it shows.
            if (isSelected.value && isCurrencySelected(currency, state)) {
                Image(
                    painter = painterResource(id = R.drawable.ic_new_checked),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.size_icon_big))
                )
            }
            Spacer(modifier = Modifier.width(5.dp))
        }
    }

    /**
     * Multi-select row like CurrencyListItem, but it reads isPairSelected straight from the view
     * model. The icon is the base currency's.
     */
    @Composable
    private fun PairListItem(pair: CurrencyPairOnly?, action: FilterAction) {
        val isSelected = mutableStateOf(viewModel.isPairSelected(pair))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clickable {
                    if (isSelected.value) {
                        action.deselectPair(pair)
                    } else {
                        action.selectPair(pair)
                    }
                    isSelected.value = !isSelected.value
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    id = if (isSelected.value) R.drawable.ic_checked else R.drawable.ic_new_un_checked
                ),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen.size_icon_big))
            )
            Spacer(modifier = Modifier.width(15.dp))
            setImageRatioByUrlWithCache(
                dimensionResource(id = R.dimen.default_icon_size).value.toInt(),
                dimensionResource(id = R.dimen.default_icon_size).value.toInt(),
                pair?.base?.iconUrl
            )
            Spacer(modifier = Modifier.width(15.dp))
            // Builds a name only when both symbols exist, so base "btc" and quote "usdt" give "BTC
            // / USDT". Otherwise the text below falls back to "---".
            val pairName = pair?.base?.symbol?.let { base -> pair?.quote?.symbol?.let { quote ->
                "${base.uppercase(Locale.getDefault())} / ${quote.uppercase(Locale.getDefault())}" } }
            Text(
                text = pairName ?: "---",
                fontSize = dimensionResource(id = R.dimen.medium_textSize).value.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Summary-mode box. A tap calls filterAction with the current type, the same call the button
     * makes in list mode.
     */
    @Composable
    private fun AllCurrency(filterType: FilterType, action: FilterAction) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.background_wallet_searchView),
                    shape = RoundedCornerShape(5.dp)
                )
                .height(35.dp)
                .padding(start = 5.dp)
                .clickable { action.filterAction(filterType) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.all_currency),
                modifier = Modifier.align(Alignment.CenterStart),
                fontSize = dimensionResource(id = R.dimen.medium_textSize).value.sp,
                textAlign = TextAlign.Center
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_down_arrow),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd),
                tint = colorResource(id = R.color.icon_color)
            )
        }
    }

    /**
     * The label reads "currency pairs" for orders and "currency" for every other type.
     */
    @Composable
    private fun CurrencyText(filterType: FilterType) {
        Text(
            text = stringResource(id = if (filterType == FilterType.MY_ORDER) R.string.currency_pairs else R.string.currency),
            fontSize = dimensionResource(id = R.dimen.medium_textSize).value.sp
        )
    }

    /**
     * Compares by id only. A null selection matches a currency whose id is null, and a null
     * currency matches a selection without an id. For example, selectedCurrency null and a
     * currency with id 5 gives false.
     */
    private fun isCurrencySelected(currency: Currency?, state: FilterState): Boolean {
        return state.selectedCurrency?.id == currency?.id
    }

    companion object {
        /**
         * Equals the literal key that the apply lambdas write into the previous entry's
         * savedStateHandle.
         */
        const val filterType = "filterType"
    }
}
