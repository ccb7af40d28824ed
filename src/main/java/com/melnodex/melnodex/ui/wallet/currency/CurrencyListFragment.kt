/*
 * Shows a searchable list of wallet currencies for a deposit or a withdraw flow, chosen by the
 * isDeposit navigation argument, and sends a tap to the next destination. onViewCreated builds one
 * CurrencyListActions whose callbacks wrap the navigation helpers and the view model's filter. It
 * then sets Compose content that collects viewModel.uiState and passes each new state through
 * Screen into ScreenList. ScreenList stacks a search card (query field, search history, trends)
 * above the wallet rows. Typing stores the query in viewModel.querySearch and calls
 * filterWalletItems, and the state that comes back redraws the list. Several composables read
 * viewModel and args straight from the fragment instead of taking them as parameters.
 */
package com.melnodex.melnodex.ui.wallet.currency

import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.compose.rememberImagePainter
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.SearchHistoryItem as CurrencySearchOffers
import com.melnodex.melnodex.models.WalletItemShort
import com.melnodex.melnodex.ui.utils.safeNavigate
import com.melnodex.melnodex.utils.compose.MyTextFiled
import com.melnodex.widgets.designsystem.compose.utils.textSizeResource
import formatting.formatAmount
import com.melnodex.melnodex.ui.ComposeViewDaggerFragment as BaseComposeFragment
import dagger.hilt.android.AndroidEntryPoint
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.compose.utils.secondaryBackground

/**
 * Hilt injects this fragment, with BaseComposeFragment as the class that Hilt_CurrencyListFragment
 * extends; composeRootView, used below, is not declared here and so comes from that parent chain.
 */
@AndroidEntryPoint(BaseComposeFragment::class)
class CurrencyListFragment : Hilt_CurrencyListFragment() {
    /**
     * Read lazily from the fragment's arguments on first access; isDeposit picks the app bar title
     * and which navigation helper a tap on a currency calls.
     */
    private val args: CurrencyListFragmentArgs by navArgs()

    /**
     * Fragment-scoped view model shared by every composable in this class, which reach it through
     * the fragment rather than through parameters.
     */
    private val viewModel by viewModels<CurrencyListViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lambdas call findNavController only when invoked, so each action uses the controller
        // current at tap time; note onCurrencyClick goes to navigateToCurrencyList and
        // onDepositClick goes to navigateToCurrencyDetail.
        val actions = CurrencyListActions(
            onBack = { findNavController().navigateUp() },
            onCurrencyClick = { navigateToCurrencyList(it) },
            onDepositClick = { navigateToCurrencyDetail(it) },
            onClearSearch = { navigateToCurrencyListDefault() },
            onQueryChange = { viewModel.filterWalletItems(it) }
        )

        // collectAsState subscribes to uiState and recomposes Screen with each new value, so the
        // rows follow whatever filterWalletItems emits.
        composeRootView.setContent {
            Scaffold(
                content = {
                    MelnodexTheme {
                        // Scaffold's inner padding is handed to Screen as its modifier so the
                        // content keeps clear of the scaffold's reserved space.
                        Screen(
                            isDeposit = args.isDeposit,
                            viewState = viewModel.uiState.collectAsState().value,
                            actions = actions,
                            modifier = Modifier.padding(
                                paddingValues = it
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Takes historySearch from viewModel.uiState.value at composition time, not from the viewState
     * that ScreenList received.
     */
    @Composable
    private fun HistorySearch() {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            HistorySearchTitle()
            TopListSearch(
                currencySearchOffers = viewModel.uiState.value.historySearch
            )
        }
    }

    /**
     * The query text is held in viewModel.querySearch, not in local Compose state; each edit
     * stores the text first and then asks the view model to filter with it.
     */
    @Composable
    fun SearchView(
        actions: CurrencyListActions
    ) = MyTextFiled(
        search = {
            viewModel.querySearch = it
            actions.onQueryChange(it)
        },
        query = viewModel.querySearch,
    )

    /**
     * Builds the list as one header item, a spacer, one row per wallet item and a trailing spacer;
     * with three wallet items the LazyColumn holds 1 + 1 + 3 + 1 = 6 items.
     */
    @Composable
    fun ScreenList(
        viewState: CurrencyListViewState,
        actions: CurrencyListActions
    ) {
        // Remembered so the scroll position survives recomposition when a new filtered state
        // arrives.
        val state = rememberLazyListState()

        LazyColumn(
            modifier = Modifier.padding(start = 12.dp, end = 12.dp),
            state = state,
        ) {

            item {
                Column(
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colors.surface,
                            shape = RoundedCornerShape(5.dp)
                        )
                        .padding(15.dp)
                ) {
                    SearchView(
                        actions = actions
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // isNullOrEmpty treats a null history like an empty one, so the history block
                    // and its 20 dp spacer animate out in both cases.
                    AnimatedVisibility(
                        visible = !viewModel.uiState.value.historySearch.isNullOrEmpty()
                    ) {
                        HistorySearch()
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                    // The trends title is always drawn, even when the trend row below is skipped.
                    Text(
                        text = stringResource(R.string.title_trends),
                        color = colorResource(id = R.color.text_secondary),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1.copy(
                            fontSize = textSizeResource(id = R.dimen.textSize_medium)
                        )
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // The trend row is left out when trends is null or empty, which also keeps
                    // TrendList from receiving a null list here.
                    if (viewState.trends.isNullOrEmpty().not()) {
                        TrendList(
                            currencySearchOffers = viewState.trends
                        )
                    }
                }
            }

            item {
                Spacer(modifier = Modifier.height(10.dp))
            }

            // No rows are emitted for a null or empty list, but both spacer items still appear.
            if (!viewState.walletItems.isNullOrEmpty()) {
                // Each row's key is its index, so row identity follows position rather than the
                // wallet item. For corners, with size 3 index 0 gets the top corners, index 2 the
                // bottom ones and index 1 none; with size 1 the single row is both first and last
                // and gets all four.
                items(
                    count = viewState.walletItems.size,
                    key = { it }
                ) { index ->
                    WalletItemShortItem(
                        walletItemShort = viewState.walletItems[index],
                        actions = actions,
                        modifier = Modifier
                            .background(
                                color = MaterialTheme.colors.surface,
                                // Only the first and last items get rounded corners
                                shape = RoundedCornerShape(
                                    topStart = if (index == 0) 5.dp else 0.dp,
                                    topEnd = if (index == 0) 5.dp else 0.dp,
                                    bottomEnd = if (index == viewState.walletItems.size - 1) 5.dp else 0.dp,
                                    bottomStart = if (index == viewState.walletItems.size - 1) 5.dp else 0.dp,
                                )
                            )
                    )
                }
            }

            item {
                Spacer(modifier = Modifier.height(10.dp))
            }
        }

    }

    /**
     * Horizontal row of history entries; a null list gives a count of 0, so get(it) is only called
     * for indexes 0 until size.
     */
    @Composable
    fun TopListSearch(
        currencySearchOffers: List<CurrencySearchOffers>?,
    ) = LazyRow(
        state = rememberLazyListState(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            items(
                count = currencySearchOffers?.size ?: 0,
                key = { it },
                itemContent = {
                    CurrencyTopSearchItem(
                        currencySearchOffers = currencySearchOffers?.get(it),
                    )
                }
            )
        }
    )

    /**
     * Shared chip for history and trend entries. On tap it routes by isDeposit to
     * navigateToCurrencyList or navigateToCurrencyDetail with the entry id, skipping the action
     * callbacks and notifyItemClicked; a null entry makes the tap do nothing.
     */
    @Composable
    fun CurrencyTopSearchItem(
        currencySearchOffers: CurrencySearchOffers?
    ) {
        Row(
            modifier = Modifier.height(35.dp)
                .background(
                    color = MaterialTheme.colors.secondaryBackground,
                    shape = RoundedCornerShape(5.dp)
                )
                .clickable {
                    if (args.isDeposit) {
                        currencySearchOffers?.let { navigateToCurrencyList(it.id) }
                    } else {
                        currencySearchOffers?.let { navigateToCurrencyDetail(it.id) }
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,

        ) {
            Spacer(modifier = Modifier.width(5.dp))
            // Coil loads the icon from iconUrl appended to a fixed base, cropped into a 15 dp
            // square.
            Image(
                painter = rememberImagePainter(
                    "https://app.example/${currencySearchOffers?.iconUrl}"
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(15.dp)
                    .wrapContentWidth(Alignment.Start)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(5.dp))
            // The name Text is only added when the name is non-null; the spacers on both sides
            // still take 5 dp each.
            currencySearchOffers?.name?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .wrapContentWidth(Alignment.Start)
                        .align(Alignment.CenterVertically),
                    style = MaterialTheme.typography.body1.copy(
                        color = colorResource(id = R.color.text_secondary),
                        fontSize = textSizeResource(id = R.dimen.textSize_medium)
                    )
                )
            }
            Spacer(modifier = Modifier.width(5.dp))

        }
    }

    /**
     * Same row as TopListSearch with a surface background added; it reuses CurrencyTopSearchItem,
     * so trend taps route exactly like history taps.
     */
    @Composable
    fun TrendList(
        currencySearchOffers: List<CurrencySearchOffers>?
    ) = LazyRow(
        modifier = Modifier.background(MaterialTheme.colors.surface),
        state = rememberLazyListState(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            items(
                count = currencySearchOffers?.size ?: 0,
                key = { it },
                itemContent = {
                    CurrencyTopSearchItem(
                        currencySearchOffers = currencySearchOffers?.get(it),
                    )
                }
            )
        }
    )

    /**
     * The caller's modifier carries the rounded surface background, so the 15 dp horizontal
     * padding added next falls inside that background.
     */
    @Composable
    fun WalletItemShortItem(
        walletItemShort: WalletItemShort?,
        actions: CurrencyListActions,
        modifier: Modifier
    ) {
            Column(
                modifier = modifier
                    .padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier.height(10.dp)
                )
                // The clickable comes after the background in the chain, so the 50 dp tappable
                // area matches the rounded secondary background.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(50.dp)
                        .background(
                            color = MaterialTheme.colors.secondaryBackground,
                            shape = RoundedCornerShape(5.dp)
                        )
                        .clickable {
                            // Runs for any non-null item before either branch below, so the view
                            // model hears of the click whatever the mode.
                            walletItemShort?.let { viewModel.notifyItemClicked(it) }
                            // Deposit mode calls onCurrencyClick, which leads to
                            // navigateToCurrencyList; otherwise onDepositClick leads to
                            // navigateToCurrencyDetail.
                            if (args.isDeposit) {
                                walletItemShort?.let { actions.onCurrencyClick(it.id) }
                            } else {
                                walletItemShort?.let { actions.onDepositClick(it.id) }
                            }
                        }
                ) {
                    Spacer(
                        modifier = Modifier
                            .width(10.dp)
                    )
                    Image(
                        painter = rememberImagePainter("https://app.example/${walletItemShort?.currency?.iconUrl}"),
                        contentDescription = null,
                        modifier = Modifier
                            .size(15.dp)
                            .wrapContentWidth(Alignment.Start)
                            .align(Alignment.CenterVertically),
                        alignment = Alignment.Center,
                    )
                    // weight(1f, true) makes the name fill the space left over and cut off at one
                    // line, pushing symbol and balance to the right edge; with no name there is no
                    // weighted child, so they follow the icon directly.
                    walletItemShort?.currency?.name?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .wrapContentWidth(Alignment.Start)
                                .weight(1f, true)
                                .padding(horizontal = 10.dp)
                                .align(Alignment.CenterVertically),
                            color = colorResource(id = R.color.text_secondary),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body1
                        )
                    }
                    // Falls back to an empty string so this Text stays in the row when the symbol
                    // or currency is missing.
                    Text(
                        text = walletItemShort?.currency?.symbol ?: "",
                        modifier = Modifier
                            .wrapContentWidth(Alignment.End)
                            .align(Alignment.CenterVertically),
                        color = colorResource(id = R.color.text_secondary),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                    // formatAmount receives balance and currency as they are, nullable, and the
                    // result is cut to one line with an ellipsis.
                    Text(
                        text = formatAmount(walletItemShort?.balance, walletItemShort?.currency),
                        modifier = Modifier
                            .wrapContentWidth(Alignment.End)
                            .padding(horizontal = 2.dp)
                            .align(Alignment.CenterVertically),
                        color = colorResource(id = R.color.text_secondary),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(
                        modifier = Modifier.width(10.dp)
                    )
                }
            }
    }

    /**
     * Title and delete icon each get weight 1, splitting the row in half; the icon sits at the end
     * of its half, and a tap clears all search history through the view model.
     */
    @Composable
    fun HistorySearchTitle() {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(id = R.string.title_currency_search_history),
                color = colorResource(id = R.color.text_secondary),
                modifier = Modifier.weight(1f, true).wrapContentWidth(Alignment.Start),
                style = MaterialTheme.typography.body1.copy(
                    fontSize = textSizeResource(id = R.dimen.textSize_medium)
                )
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_delete_white),
                contentDescription = null,
                tint = colorResource(id = R.color.icon_color),
                modifier = Modifier
                    .weight(1f, true)
                    .size(20.dp)
                    .wrapContentWidth(Alignment.End)
                    .clickable { viewModel.removeAllSearchHistory() },

            )
        }
    }

    /**
     * The title is chosen from isDeposit. The close icon calls onBack, which navigates up; the
     * navigate icon calls onClearSearch, which opens the default currency list.
     */
    @Composable
    private fun Screen(
        isDeposit: Boolean,
        viewState: CurrencyListViewState,
        actions: CurrencyListActions,
        modifier: Modifier
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            CurrencyListAppBar(
                title = if (isDeposit) stringResource(
                    R.string.title_deposit
                ) else stringResource(R.string.title_withdraw),
                onCloseIconPressed = {
                    actions.onBack()
                },
                onNavigatePressed = {
                    actions.onClearSearch()
                },
            )
            ScreenList(
                viewState = viewState,
                actions = actions
            )


        }

    }

    /**
     * Navigates to the currency list destination with fixed arguments and this screen's isDeposit,
     * so the deposit or withdraw mode carries over; this screen's destination id is passed next to
     * the directions.
     */
    private fun navigateToCurrencyListDefault() {
        val navController = findNavController()

        navController.safeNavigate(
            CurrencyListFragmentDirections.actionCurrencyList(-1L, args.isDeposit, false, 0L),
            R.id.navigation_currency_list
        )
    }

    /**
     * For example, id 5 becomes actionCurrency(5), while id 2 takes actionDefault with fixed
     * arguments and the id itself is not passed on.
     */
    private fun navigateToCurrencyList(id: Long) {
        val navController = findNavController()

        // Currency id 2 has its own destination
        if (id == 2L) {
            navController.safeNavigate(
                CurrencyListFragmentDirections.actionDefault(false, "null", "null"),
                R.id.navigation_currency_list
            )
        } else navController.safeNavigate(
            CurrencyListFragmentDirections.actionCurrency(id),
            R.id.navigation_currency_list
        )
    }

    /**
     * Unlike navigateToCurrencyList, the special branch still passes the id: id 2 becomes
     * actionDetail(2), and any other id, such as 7, becomes actionWithdraw(7).
     */
    private fun navigateToCurrencyDetail(id: Long) {
        val navController = findNavController()

        // Currency id 2 has its own destination
        if (id == 2L) {
            navController.safeNavigate(
                CurrencyListFragmentDirections.actionDetail(id),
                R.id.navigation_currency_list
            )
        } else navController.safeNavigate(
            CurrencyListFragmentDirections.actionWithdraw(id),
            R.id.navigation_currency_list
        )
    }
}
