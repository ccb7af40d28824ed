/*
 * Shows the user's wallet as a Compose screen inside a Hilt fragment: a totals card, deposit and
 * withdraw buttons, an optional search and filter row, and the holdings laid out as a list, a
 * two-column grid or an MPAndroidChart pie followed by one row per holding. onViewCreated sets the
 * Compose content, collects WalletViewModel's UI state as Compose state and wraps the screen in a
 * modal bottom sheet for picking the layout; the coroutine scope and sheet state remembered there
 * are kept in fields so onBackPressed can close the sheet. User actions reach the view model
 * through a WalletActions bundle built in ScreenLoader and handed down to every row. The chart
 * path runs setupChart, which gets its slices from createPieData and attaches a WalletMarkerView
 * that reads each slice's WalletItemShort back when a slice is highlighted.
 */
package com.melnodex.melnodex.ui.wallet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.WalletItemShort
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.ListType
import com.melnodex.utils.dpToPx
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import config.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import formatting.formatCurrency
import formatting.formatWithScale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.databinding.ViewDataBinding
import walletdetails.BaseWalletFragment
import wallet.WalletActions
import wallet.WalletState
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * The Hilt fragment whose generated base is Hilt_WalletFragment, with BaseWalletFragment as the
 * declared superclass. Its Compose content is set on composeView in onViewCreated, and errors
 * arrive through both mainErrors LiveData and WalletState.errorDialog.
 */
@OptIn(ExperimentalMaterialApi::class)
@AndroidEntryPoint(BaseWalletFragment::class)
class WalletFragment : Hilt_WalletFragment<ViewDataBinding>() {
    /**
     * Assigned inside the composition in onViewCreated, and always before state, so a check that
     * state is initialized also covers this field. It is used to hide the sheet without blocking
     * the caller.
     */
    lateinit var scope: CoroutineScope
    /**
     * Sheet state for the layout picker. It starts Hidden and stays uninitialized until the first
     * composition, which is why onBackPressed checks isInitialized before reading it.
     */
    lateinit var state: ModalBottomSheetState
    /**
     * Scoped to this fragment by viewModels(), so the same instance serves the lifecycle callbacks
     * and every composable below.
     */
    val viewModel: WalletViewModel by viewModels()
    /**
     * Lives on the fragment rather than in Compose state, so recompositions that call setupChart
     * again do not replay the pie animation; it resets only when a new fragment instance is
     * created.
     */
    private var isFirst = true

    /** The layouts to pick from: linear and grid, then the chart. */
    @Composable
    fun AllTypeView(toggleChangeLayout: (String) -> Unit, walletState: WalletState) {
        Column(Modifier.fillMaxWidth().padding(bottom = 15.dp)) {
            // ChartAndLinearView emits its two rows straight into this Column, so the three
            // options stack in the order linear, grid, chart.
            ChartAndLinearView(toggleChangeLayout, walletState)
            viewTypeItemView(walletState, toggleChangeLayout, stringResource(R.string.chart), ListType.CHART.type)
        }
    }

    /** The totals in rial and dollars, privacy, history and portfolio. */
    @Composable
    fun AmountView(walletState: WalletState, actions: WalletActions) {
        // While privacy is on, every amount in this card is replaced by privacy_unit, but the unit
        // symbol beneath the total stays visible.
        Card(Modifier.fillMaxWidth().padding(vertical = 8.dp), shape = RoundedCornerShape(10.dp)) {
            Column(Modifier.padding(12.dp)) {
                Text(stringResource(R.string.TotalValueOfAssets))
                // A ready-made toman string takes precedence; only when it is null is
                // rialEquivalent formatted with no decimals.
                Text(
                    if (walletState.isPrivacyEnabled) stringResource(R.string.privacy_unit)
                    else walletState.toman ?: walletState.rialEquivalent.formatWithScale(0),
                    style = MaterialTheme.typography.h6,
                )
                // The unit label follows AppConfig.isTomanActive() on its own, independent of
                // which of the two values the line above showed.
                Text(stringResource(if (AppConfig.isTomanActive()) R.string.toman_symbol else R.string.rial_symbol))
                Text(
                    if (walletState.isPrivacyEnabled) stringResource(R.string.privacy_unit)
                    else "${walletState.dollarEquivalent.formatWithScale(2)} ${stringResource(R.string.label_usd)}"
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    val privacy = stringResource(R.string.title_privacy_mode)
                    // The semantics label gives the button a spoken name, since its visible text
                    // changes between show and hide with the privacy state.
                    IconButton(onClick = actions.onTogglePrivacy, modifier = Modifier.semantics { contentDescription = privacy }) {
                        Text(stringResource(if (walletState.isPrivacyEnabled) R.string.title_show_balances else R.string.title_hide_balances))
                    }
                    Button(onClick = actions.onHistory) { Text(stringResource(R.string.DepositAndWithdrawalHistory)) }
                    Button(onClick = actions.onPortfolio) { Text(stringResource(R.string.title_portfolio)) }
                }
            }
        }
    }

    @Composable
    fun ChartItemList(walletItemShort: WalletItemShort, isHidden: Boolean, actions: WalletActions) {
        // The card itself is the click target; WalletItemClickAction is built from the shared
        // actions and this item, the same way as in the linear and grid cards.
        Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 2.5.dp).clickable(onClick = WalletItemClickAction(actions, walletItemShort)),
            shape = RoundedCornerShape(5.dp)) {
            Row(Modifier.padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                NameAndIconCurrency(walletItemShort)
                // The share comes from viewModel.calculatePercentage on totalInRial, with a
                // missing value counted as zero, rounded to one decimal with HALF_EVEN: 12.25
                // becomes 12.2 and 12.35 becomes 12.4. toPlainString prevents exponent notation.
                Text(if (isHidden) stringResource(R.string.privacy_unit)
                else "${viewModel.calculatePercentage(walletItemShort.totalInRial ?: BigDecimal.ZERO).setScale(1, RoundingMode.HALF_EVEN).toPlainString()}%")
            }
        }
    }

    @Composable
    fun ConvertSmallInventoriesViewItem(actions: WalletActions) {
        // clickable comes before padding, so the whole padded row, not only the text, responds to
        // taps.
        Row(Modifier.fillMaxWidth().clickable(onClick = actions.onConvertSmallInventories).padding(12.dp)) {
            Text(stringResource(R.string.convertSmallInventories))
        }
    }

    @Composable
    fun DepositWithdrawView(actions: WalletActions) {
        // Deposit goes with true and withdraw with false.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // weight(1f) on both buttons splits the row width evenly between deposit and withdraw.
            Button(onClick = { actions.onDepositWithdraw(true) }, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.title_deposit)) }
            Button(onClick = { actions.onDepositWithdraw(false) }, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.title_withdraw)) }
        }
    }

    /** An item's value in dollars: its rial value at the tether price. */
    @Composable
    fun DollerPrice(walletState: WalletState, walletItemShort: WalletItemShort) {
        // Read once, so the null check and the division below both use the same price.
        val price = walletState.dollarPrice
        // The null or zero check runs before the division, so BigDecimal.divide never sees a zero
        // divisor and "-" is shown instead. Example: totalInRial 1234567 and price 600000 give
        // 2.057611…, which HALF_EVEN rounds to 2.06 before formatting.
        Text(
            if (walletState.isPrivacyEnabled) stringResource(R.string.privacy_unit)
            else if (price == null || price.signum() == 0) "-"
            else "${(walletItemShort.totalInRial ?: BigDecimal.ZERO).divide(price, 2, RoundingMode.HALF_EVEN).formatWithScale(2)} ${stringResource(R.string.label_usd)}"
        )
    }

    @Composable
    fun PriceIRR(walletState: WalletState, walletItemShort: WalletItemShort) {
        Column {
            // The holding amount is formatted with the currency's showPrecision, falling back to
            // -1 when the currency or its precision is missing.
            Text(if (walletState.isPrivacyEnabled) stringResource(R.string.privacy_unit)
            else walletItemShort.total.formatWithScale(walletItemShort.currency?.showPrecision ?: -1))
            // The rial line always shows rial_symbol and zero decimals, whichever unit AppConfig
            // selects elsewhere.
            Text(if (walletState.isPrivacyEnabled) stringResource(R.string.privacy_unit)
            else "${walletItemShort.totalInRial.formatWithScale(0)} ${stringResource(R.string.rial_symbol)}")
        }
    }

    /** Hide small balances and sort by value. */
    @Composable
    fun SmallInventoryAndSortByValue(actions: WalletActions, walletState: WalletState) {
        // The sort flag is held locally, starts at true and is never read from walletState; every
        // change is also pushed out through onSortChange.
        var sortByValue by remember { mutableStateOf(true) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The hide-small checkbox reflects walletState.isShowAllWalletItemsByRialEquivalent,
            // and tapping its label sends the negation of that flag, so checkbox and label toggle
            // the same value.
            Checkbox(checked = walletState.isShowAllWalletItemsByRialEquivalent, onCheckedChange = actions.onSmallInventoryToggle)
            Text(stringResource(R.string.hideSmallInventory), Modifier.clickable { actions.onSmallInventoryToggle(!walletState.isShowAllWalletItemsByRialEquivalent) })
            Checkbox(checked = sortByValue, onCheckedChange = { sortByValue = it; actions.onSortChange(it) })
            // The label flips the local flag first, then reports the new value, keeping the
            // checkbox and the callback in step.
            Text(stringResource(R.string.sortByValue), Modifier.clickable { sortByValue = !sortByValue; actions.onSortChange(sortByValue) })
        }
    }

    /**
     * Rebuilds the whole chart from list each time it is called. It is invoked from AndroidView's
     * update block, so it reruns on the recompositions that reach that block, and it returns the
     * same chart it was given.
     */
    fun setupChart(chart: PieChart, list: List<WalletItemShort>, percent: (BigDecimal?) -> String): PieChart {
        // Clears any custom legend entries before new data is set; the legend is then styled and
        // finally disabled further down.
        chart.legend.resetCustom()
        val primaryDark = ContextCompat.getColor(requireContext(), R.color.color_primary_dark)
        val silver = ContextCompat.getColor(requireContext(), R.color.chart_silver)
        // createPieData returns the number of slices that passed its value filter together with
        // the PieData, and that count decides below whether the empty-chart description is shown.
        val pair = createPieData(list, primaryDark)
        val entryCount = pair.first
        chart.setData(pair.second)
        chart.setCenterTextOffset(10f, -100f)
        // The percent formatter goes to the marker, so tapping a slice shows the same kind of
        // percentage the caller supplies.
        chart.setMarker(WalletMarkerView(requireContext(), percent))
        // Animate only on the first draw.
        if (isFirst) {
            chart.animateY(1400, Easing.EasingOption.EaseInOutCubic)
            isFirst = false
        }
        chart.setHoleColor(Color.TRANSPARENT)
        chart.setTransparentCircleColor(silver)
        // This call replaces the offset set a few lines earlier, so the center text ends up at
        // offset zero.
        chart.setCenterTextOffset(0f, 0f)
        chart.dragDecelerationFrictionCoef = 0.99f
        chart.legend.form = Legend.LegendForm.SQUARE
        chart.legend.textColor = primaryDark
        // With no slices, a description holding label_chart_empty_amount is placed on the chart.
        // The two branches place it differently: at right / 2 and 72dp above the bottom, or
        // 16dp from the right and 64dp above the bottom.
        if (entryCount == 0) {
            val description = Description()
            description.text = requireActivity().getString(R.string.label_chart_empty_amount)
            description.textColor = primaryDark
            description.textSize = 12f
            description.isEnabled = true
            // chart.right and chart.height are read at call time; before the view is laid out both
            // are 0, which moves the computed position accordingly.
            val right = chart.right
            val height = chart.height
            val locale = Locale.getDefault()
            // A result of 0 is View.LAYOUT_DIRECTION_LTR, so the first branch is for left-to-right
            // locales and the second for right-to-left ones.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 0) {
                description.setPosition(right / 2f, height - 72f.dpToPx())
            } else {
                description.setPosition(right - 16f.dpToPx(), height - 64f.dpToPx())
            }
            chart.description = description
        } else {
            // With at least one slice, the description is removed so nothing overlaps the pie.
            chart.description = null
        }
        chart.centerText = requireActivity().getString(R.string.wallet_amount)
        chart.setCenterTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
        chart.legend.isEnabled = false
        // The hole covers 70 percent of the radius and the center text may use 88 percent of that
        // hole; entry labels are off, and values are already off in the data set.
        chart.holeRadius = 70f
        chart.setCenterTextRadiusPercent(88f)
        chart.setDrawEntryLabels(false)
        chart.invalidate()
        return chart
    }

    override fun onResume() {
        super.onResume()
        // The summary is re-fetched only while the wallet is served. Otherwise nothing is loaded here.
        if (viewModel.isWalletFeatureEnabled() && viewModel.isLoggedIn()) {
            viewModel.getWalletItemsSummaryTrue()
        }
    }

    @Composable
    fun WalletsLinearItem(walletItemShort: WalletItemShort, walletState: WalletState, actions: WalletActions) {
        // Same layout as the grid card, but laid out in a Row: name, rial amounts and dollar value
        // side by side, spread by SpaceBetween.
        Card(Modifier.fillMaxWidth().padding(vertical = 2.5.dp).clickable(onClick = WalletItemClickAction(actions, walletItemShort)),
            shape = RoundedCornerShape(5.dp)) {
            Row(Modifier.padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                NameAndIconCurrency(walletItemShort)
                PriceIRR(walletState, walletItemShort)
                DollerPrice(walletState, walletItemShort)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On a fresh start onStart runs before onResume, so the view model can get both reload()
        // here and the summary request in onResume.
        if (viewModel.shouldReload()) {
            viewModel.reload()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // composeView is provided by the base fragment; everything inside is recomposed whenever
        // the collected UI state changes.
        composeView.setContent {
            MelnodexTheme {
                // Both remembers survive recomposition, so these fields are written with the same
                // objects each time rather than with new ones.
                scope = rememberCoroutineScope()
                state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
                val walletState = viewModel.getUiState().collectAsState()
                ModalBottomSheetLayout(
                    sheetState = state,
                    sheetContent = {
                        AllTypeView({ type -> viewModel.changeViewType(type); scope.launch { state.hide() } }, walletState.value)
                    },
                ) {
                    // WalletScreenContent receives this sheet layout's column scope and the state
                    // holder, not a snapshot of its value.
                    WalletScreenContent(this, walletState)
                }
            }
        }
        // Runs after setContent, so the error observer is attached once per view creation.
        observeLiveData()
    }

    private fun observeLiveData() {
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // requireView inside never runs without a view; a null message falls back to
        // message_error.
        viewModel.mainErrors.observe(viewLifecycleOwner) { error ->
            UiUtils.showMessage(requireContext(), error.message ?: getString(R.string.message_error), requireView(), true)
        }
    }

    /**
     * When the sheet shows, the back press is consumed and the sheet hides without blocking this
     * call. Otherwise returning false leaves the back press to the default handling.
     */
    override fun onBackPressed(): Boolean {
        val handled: Boolean
        // isInitialized guards against a back press that arrives before the first composition has
        // assigned state; scope is assigned earlier in that composition, so it is ready whenever
        // this is true.
        if (::state.isInitialized && state.isVisible) {
            scope.launch {
                state.hide()
            }
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    // Slices worth less than 1000 are left out of the chart.
    fun createPieData(list: List<WalletItemShort>, color: Int): Pair<Int, PieData> {
        val entries = ArrayList<PieEntry>()
        val size = list.size
        for (index in 0 until size) {
            // A missing rialValue counts as zero and so fails the threshold below.
            val value = list[index].rialValue ?: BigDecimal.ZERO
            if (list[index] != null) {
                // Example: an item worth 999 is skipped and one worth 1000 becomes a slice;
                // compareTo is used, so 1000.00 also counts.
                if (value >= 1000.toBigDecimal()) {
                    // Only reached when rialValue is at least 1000, so it is non-null here;
                    // toFloat can lose precision on very large values, which only affects slice
                    // proportions.
                    val floatValue = list[index].rialValue?.toFloat()!!
                    val symbol = list[index].currency?.symbol
                    val item = list[index]
                    // The WalletItemShort is attached to each entry because WalletMarkerView.refreshContent
                    // casts the entry's data back to that type.
                    entries.add(PieEntry(floatValue, symbol, item))
                }
            }
        }
        val dataSet = PieDataSet(entries, "")
        val colors = ArrayList<Int>()
        // Colors are collected per slice. Items with a null color get the primary color.
        for (entry in entries) {
            val item = entry.data as WalletItemShort
            if (item.color != null) {
                // item.color is expected as hex digits without the hash, e.g. "FF0000" becomes
                // "#FF0000"; colors are added in entry order so each slice lines up with its
                // color.
                colors.add(Color.parseColor("#" + item.color))
                continue
            }
            colors.add(ContextCompat.getColor(requireContext(), R.color.color_primary))
        }
        dataSet.colors = colors
        // Slice text positions are set outside the slice, though drawing of values is turned off
        // just below.
        val position = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = position
        dataSet.yValuePosition = position
        dataSet.setDrawValues(false)
        dataSet.setValueTextSize(12f)
        dataSet.valueTextColor = color
        dataSet.valueLineColor = color
        // notifyDataSetChanged and calcMinMax refresh the data set's cached bounds after its
        // colors and entries are in place, before the count is read.
        dataSet.notifyDataSetChanged()
        dataSet.calcMinMax()
        val entryCount = dataSet.entryCount
        val pieData = PieData(dataSet)
        return Pair(entryCount, pieData)
    }

    @Composable
    fun viewTypeItemView(walletState: WalletState, toggleChangeLayout: (String) -> Unit, title: String, type: String) {
        // The row and its radio button share one click handler built from toggleChangeLayout and
        // this type, so either one selects the layout.
        Row(Modifier.fillMaxWidth().clickable(onClick = ToggleViewTypeAction(toggleChangeLayout, type)).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // Selection is a plain string comparison between the state's currentLayout and this
            // row's type.
            RadioButton(selected = walletState.currentLayout == type, onClick = ToggleViewTypeAction(toggleChangeLayout, type))
            Text(title)
        }
    }

    @Composable
    fun ChartAndLinearView(toggleChangeLayout: (String) -> Unit, state: WalletState) {
        viewTypeItemView(state, toggleChangeLayout, stringResource(R.string.LinearList), ListType.LINEAR.type)
        viewTypeItemView(state, toggleChangeLayout, stringResource(R.string.cardList), ListType.GRID.type)
    }

    @Composable
    fun NameAndIconCurrency(walletItemShort: WalletItemShort) {
        Column {
            // orEmpty keeps both lines present as empty text when the currency or its fields are
            // missing.
            Text(walletItemShort.currency?.symbol.orEmpty(), style = MaterialTheme.typography.subtitle1)
            Text(walletItemShort.currency?.name.orEmpty(), style = MaterialTheme.typography.caption)
        }
    }

    @Composable
    fun Screen(
        viewModel: WalletViewModel,
        navigateToHistory: () -> Unit,
        navigateToPortfolio: () -> Unit,
        navigateToDepositWithdraw: (Boolean) -> Unit,
        navigateToDetail: (Long) -> Unit,
        navigateToSmallFunds: () -> Unit,
        navigateToHelpDialog: () -> Unit,
        showButtonSheet: (ButtonSheetType) -> Unit,
        toggleChangeLayout: (String) -> Unit,
        onPortfolioActivationClicked: () -> Unit,
        walletState: WalletState,
    ) {
        // Arguments are passed by position and ScreenLoader orders its parameters differently
        // (deposit/withdraw before portfolio, small funds before detail), so reordering either
        // list must be matched in the other.
        ScreenLoader(
            viewModel,
            navigateToHistory,
            navigateToDepositWithdraw,
            navigateToPortfolio,
            navigateToSmallFunds,
            navigateToDetail,
            navigateToHelpDialog,
            showButtonSheet,
            toggleChangeLayout,
            onPortfolioActivationClicked,
            walletState,
        )
    }

    @Composable
    fun ScreenLoader(
        viewModel: WalletViewModel,
        navigateToHistory: () -> Unit,
        navigateToDepositWithdraw: (Boolean) -> Unit,
        navigateToPortfolio: () -> Unit,
        navigateToSmallFunds: () -> Unit,
        navigateToDetail: (Long) -> Unit,
        navigateToHelpDialog: () -> Unit,
        showButtonSheet: (ButtonSheetType) -> Unit,
        toggleChangeLayout: (String) -> Unit,
        onPortfolioActivationClicked: () -> Unit,
        walletState: WalletState,
    ) {
        // An empty query is sent as null, and each keystroke starts a separate coroutine on the
        // fragment's lifecycleScope that calls searchWalletItems.
        val onSearchQueryChange: (String) -> Unit = { query: String ->
            lifecycleScope.launch { searchWalletItems(viewModel, query.ifEmpty { null }) }
        }
        // WalletActions is built by position, so this argument order has to follow that class's
        // constructor exactly; refresh, clearing the search and reading the authentication level
        // are passed as inline lambdas over the view model.
        ScreenScaffold(
            walletState,
            WalletActions(
                toggleChangeLayout,
                TogglePrivacyAction(viewModel),
                SetShowAllItemsAction(viewModel),
                navigateToHistory,
                navigateToPortfolio,
                navigateToHelpDialog,
                { viewModel.reload() },
                ChangeSortAction(viewModel),
                onSearchQueryChange,
                navigateToDepositWithdraw,
                navigateToSmallFunds,
                navigateToDetail,
                { viewModel.clearQuerySearch() },
                showButtonSheet,
                { viewModel.getUserAuthenticationLevel() },
                onPortfolioActivationClicked,
            ),
        )
    }

    @Composable
    fun ScreenScaffold(walletState: WalletState, actions: WalletActions) {
        // The top bar holds help and a button that asks for the VIEW_TYPE sheet; both icons carry
        // semantics labels because their visible text is a single symbol.
        Scaffold(topBar = {
            TopAppBar(title = { Text(stringResource(R.string.title_wallet)) }, actions = {
                val help = stringResource(R.string.title_help)
                val layouts = stringResource(R.string.ChangeDisplayCurrencies)
                IconButton(onClick = actions.onHelp, modifier = Modifier.semantics { contentDescription = help }) { Text("?") }
                IconButton(onClick = { actions.onShowButtonSheet(ButtonSheetType.VIEW_TYPE) },
                    modifier = Modifier.semantics { contentDescription = layouts }) { Text("≡") }
            })
        }) { padding ->
            SwipeRefresh(rememberSwipeRefreshState(walletState.isRefreshing), onRefresh = actions.onRefresh, modifier = Modifier.padding(padding)) {
                Column(Modifier.fillMaxSize()) {
                    // ShowMessage is keyed on the message text, so the same error shows once and
                    // reappears only after errorDialog changes to a different message.
                    walletState.errorDialog?.let { ShowMessage(it, true) }
                    WalletList(walletState, actions)
                }
            }
        }
    }

    @Composable
    fun SearchAndSmallInventoryAndSortByValueView(actions: WalletActions, walletState: WalletState) {
        // The field starts from the view model's stored query, so text typed earlier is shown
        // again when this row is recreated; after that, the local state leads and every edit is
        // forwarded.
        var query by remember { mutableStateOf(viewModel.getQuerySearch().orEmpty()) }
        Column(Modifier.fillMaxWidth().padding(top = 12.dp)) {
            TextField(
                value = query,
                onValueChange = { query = it; actions.onSearchQueryChange(it) },
                placeholder = { Text(stringResource(R.string.search)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
            SmallInventoryAndSortByValue(actions, walletState)
        }
    }

    @Composable
    fun ShowMessage(message: String, isError: Boolean = false) {
        // Keyed on message, the effect runs when it first enters composition and again only when
        // the text changes, not on every recomposition.
        LaunchedEffect(message) {
            UiUtils.showMessage(requireContext(), message, requireView(), isError)
        }
    }

    @Composable
    fun WalletList(walletState: WalletState, actions: WalletActions) {
        // The list order is fixed: totals, optional alert, deposit/withdraw, search row (except in
        // the chart layout), convert-small row, the holdings in the current layout, then a 16dp
        // spacer at the end.
        LazyColumn(Modifier.padding(horizontal = 8.dp)) {
            item { AmountView(walletState, actions) }
            // The alert row is added only while currencyAlertVisibility is true; its close button
            // calls onCloseAlert.
            if (walletState.currencyAlertVisibility) item {
                Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("${stringResource(R.string.attention)}: ${walletState.currencyAlertMessage}", Modifier.weight(1f))
                    Button(onClick = actions.onCloseAlert) { Text(stringResource(R.string.title_close)) }
                }
            }
            item { DepositWithdrawView(actions) }
            if (walletState.currentLayout != ListType.CHART.type) item { SearchAndSmallInventoryAndSortByValueView(actions, walletState) }
            item { ConvertSmallInventoriesViewItem(actions) }
            // A null item list is treated as empty, so each layout still renders its chrome with
            // no rows.
            val list = walletState.currentItems.orEmpty()
            when (walletState.currentLayout) {
                // Example: five wallets chunk into rows of 2, 2 and 1, so the grid has three lazy
                // items.
                ListType.GRID.type -> items(list.chunked(2)) { row ->
                    // Each grid row holds two wallets; an odd count leaves the last row half full.
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        row.forEach { WalletsGirdItem(it, walletState, actions, Modifier.weight(1f)) }
                        // The Spacer takes the empty half so a lone last card keeps the same width
                        // as the others.
                        if (row.size == 1) Spacer(Modifier.weight(1f))
                    }
                }
                ListType.CHART.type -> {
                    // The pie of the holdings heads the chart layout, then one row per holding.
                    item {
                        AndroidView(
                            factory = { context -> PieChart(context) },
                            modifier = Modifier.fillMaxWidth().height(if (list.isNotEmpty()) 300.dp else 500.dp),
                            update = { chart -> setupChart(chart, list, CalculatePercentageAction(viewModel)) },
                        )
                    }
                    // The per-holding rows take only the privacy flag, not the whole state,
                    // because ChartItemList only needs to know whether to mask the percentage.
                    items(list) { ChartItemList(it, walletState.isPrivacyEnabled, actions) }
                }
                else -> items(list) { WalletsLinearItem(it, walletState, actions) }
            }
            item { Spacer(Modifier.height(16.dp)) }
        }
    }

    @Composable
    fun WalletsGirdItem(walletItemShort: WalletItemShort, walletState: WalletState, actions: WalletActions, modifier: Modifier) {
        // The caller's modifier comes first, so the weight set by the grid row applies before
        // padding and click handling.
        Card(modifier.padding(vertical = 4.dp).clickable(onClick = WalletItemClickAction(actions, walletItemShort)), shape = RoundedCornerShape(5.dp)) {
            Column(Modifier.padding(8.dp)) {
                NameAndIconCurrency(walletItemShort)
                PriceIRR(walletState, walletItemShort)
                DollerPrice(walletState, walletItemShort)
            }
        }
    }

    /**
     * A popup view for tapped slices, inflated from chart_card_view; percent formats an item's
     * rialValue as the amount line.
     */
    class WalletMarkerView(
        context: Context?,
        private val percent: (BigDecimal?) -> String
    ) : MarkerView(context, R.layout.chart_card_view) {
        /**
         * The four views are looked up once at construction, after MarkerView has inflated the
         * layout.
         */
        private val tvCurrencyName: TextView = findViewById(R.id.tv_currency_name)
        private val tvAmount: TextView = findViewById(R.id.tv_amount)
        private val tvEquivalent: TextView = findViewById(R.id.tv_rial_equivalent)
        private val card: CardView = findViewById(R.id.chart_container)

        // Moves the card to the left of the touch point when it would run off the screen.
        override fun draw(canvas: Canvas, posX: Float, posY: Float) {
            var offsetX = posX
            // The check uses the full display width, not the chart's width, to decide whether the
            // card would overflow.
            val widthPixels = resources.displayMetrics.widthPixels
            val width = width.toFloat()
            // Example: on a 1080px screen, a 300px card tapped at x 900 would end at 1200, so it
            // moves to x 600 and uses the right-side shape.
            if (widthPixels - offsetX - width < 0f) {
                offsetX -= width
                card.background = ContextCompat.getDrawable(context, R.drawable.right_card_shape)
            } else {
                card.background = ContextCompat.getDrawable(context, R.drawable.left_card_shape)
            }
            canvas.translate(offsetX, posY)
            // This is View.draw(Canvas), not this two-position overload, so the card is drawn at
            // the translated origin without recursion.
            draw(canvas)
            // The translation is undone so later chart drawing on the same canvas is not shifted.
            canvas.translate(-offsetX, -posY)
        }

        override fun refreshContent(entry: Entry?, highlight: Highlight?) {
            // Both casts depend on createPieData, which stores the WalletItemShort as every
            // PieEntry's data.
            val walletItemShort = (entry as PieEntry).data as WalletItemShort
            // Only the unit symbol follows AppConfig.isTomanActive(). The amount passed in is
            // rialValue in both cases.
            val currencySymbol = if (AppConfig.isTomanActive()) {
                context.getString(R.string.toman_symbol)
            } else {
                context.getString(R.string.rial_symbol)
            }
            tvCurrencyName.text = context.getString(R.string.label_chart_symbol, walletItemShort.currency?.name)
            tvAmount.text = percent(walletItemShort.rialValue)
            tvEquivalent.text = context.getString(
                R.string.label_chart_equivalent,
                formatCurrency(walletItemShort.rialValue),
                currencySymbol
            )
            // The equivalent line is hidden when the currency id equals 2 and shown for every
            // other id, including a missing currency.
            if (walletItemShort.currency?.id == 2L) {
                tvEquivalent.visibility = View.GONE
            } else {
                tvEquivalent.visibility = View.VISIBLE
            }
            // The superclass call comes last, after all the text views are filled, so it works
            // with the updated content.
            super.refreshContent(entry, highlight)
        }
    }
}
