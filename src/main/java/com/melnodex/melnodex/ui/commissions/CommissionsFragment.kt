/*
 * Shows a commissions screen from a Hilt-injected fragment. onCreateView builds a ComposeView
 * whose content observes four LiveData streams from CommissionsViewModel and passes their latest
 * values to CommissionScreen. CommissionScreen lays out an app bar with a back button, turnover
 * and commission-level summaries, and a two-page pager. Page 0 lists trade-fee tiers labelled by
 * amount range, and page 1 lists withdrawal fees. Every value is null until its LiveData first
 * emits, so each part of the screen copes with missing data. A separate observer leaves the screen
 * whenever commissionEnabled emits true.
 */
package com.melnodex.melnodex.ui.commissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.ui.BaseFragment
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.compose.AppBarWithBackButton
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme as MelnodexThemeComposable
import dagger.hilt.android.AndroidEntryPoint
import formatting.toDisplayString
import formatting.toFormattedAmount
import model.CommissionLevel
import model.TradeFee as TransactionCommission
import model.Turnover
import com.melnodex.melnodex.models.Currency as WithdrawalFee
import com.google.android.material.transition.MaterialSharedAxis

/**
 * The annotation argument names BaseFragment as the real superclass, which the fragment reaches
 * through Hilt_CommissionsFragment so that Hilt can inject it.
 */
@AndroidEntryPoint(BaseFragment::class)
class CommissionsFragment : Hilt_CommissionsFragment() {
    /**
     * Scoped to this fragment by viewModels(), so the same instance survives configuration changes
     * and backs both the composable and the observer in onCreateView.
     */
    val viewModel: CommissionsViewModel by viewModels()

    /**
     * Renders only from its four nullable arguments plus view-model helpers. Recomposition is
     * driven by the observeAsState values passed in from onCreateView.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun CommissionScreen(
        commissionLevel: CommissionLevel?,
        turnover: Turnover?,
        transactionsCommissionList: List<TransactionCommission>?,
        withdrawalFeesList: List<WithdrawalFee>?
    ) {
        // Remembered across recompositions, so the selected page is not reset when new data
        // arrives.
        val horizontalState = rememberPagerState()
        val verticalState = rememberScrollState()

        // The Scaffold's padding is applied to the outer Column so that content is not drawn under
        // any Scaffold slots.
        Scaffold { paddingValue ->
            Column(modifier = Modifier.padding(paddingValue)) {
                // Back press pops this destination through the fragment's NavController rather
                // than finishing the activity.
                AppBarWithBackButton(
                    ComposableSingletonsCommissionsFragment.title,
                    ComposableSingletonsCommissionsFragment.emptyActions,
                    onBackPressed = { findNavController().navigateUp() },
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(verticalState)
                ) {
                    RectangleTitle(
                        stringResource(R.string.commission_level_rial),
                        stringResource(R.string.title_turnover_before_30_days)
                    )
                    Row {
                        // One currency prefix is looked up once and shared by both formatted
                        // amounts below.
                        val prefix = getString(viewModel.getCurrencySymbolResId())

                        // parseAmount receives null while turnover has not loaded yet. Both
                        // amounts pass through the same rial_amount format with the number first
                        // and the prefix second.
                        val turnoverAmount = requireContext().resources.getString(
                            R.string.rial_amount,
                            toFormattedAmount(viewModel.parseAmount(value = turnover?.volume)),
                            prefix
                        )

                        val balanceAmount = requireContext().resources.getString(
                            R.string.rial_amount,
                            toFormattedAmount(viewModel.parseAmount(value = turnover?.balance)),
                            prefix
                        )

                        // The turnover volume goes into the current-turnover slot and the turnover
                        // balance into the next-level slot.
                        TurnoverView(
                            txtTurnoverVolume = turnoverAmount,
                            txtNextLevelTurnover = balanceAmount
                        )
                        // The current values come from commission.bal and the next values from
                        // commission.point. Any null link in the chain gives toDisplayString a
                        // null.
                        CommissionLevelView(
                            txtValueMakerCurrent = toDisplayString(commissionLevel?.commission?.bal?.maker),
                            txtValueTakerCurrent = toDisplayString(commissionLevel?.commission?.bal?.taker),
                            txtValueMakerNext = toDisplayString(commissionLevel?.commission?.point?.maker),
                            txtValueTakerNext = toDisplayString(commissionLevel?.commission?.point?.taker),
                        )
                    }
                    // Receives the same PagerState as the pager below, so the tabs and the pages
                    // read one selected-page value.
                    CommissionsCategoryTabs(pagerState = horizontalState)
                    // The page count of 2 must stay in step with the page 0 and page 1 branches
                    // below and with the tabs drawn by CommissionsCategoryTabs. The fixed height is
                    // needed because the pager sits inside a vertically scrolling Column, which
                    // gives its children no height limit.
                    HorizontalPager(
                        modifier = Modifier.height(400.dp),
                        count = 2,
                        state = horizontalState
                    ) { page ->
                        Column(modifier = Modifier.background(MaterialTheme.colors.background)) {
                            // Any page number other than 0 or 1 draws an empty column.
                            if (page == 0) {
                                // isNullOrEmpty's contract smart-casts the list to non-null inside
                                // this block. A null or empty list leaves the page blank.
                                if (!transactionsCommissionList.isNullOrEmpty()) {
                                    TransactionsCommissionTitleList()
                                    Divider(modifier = Modifier.padding(dimensionResource(R.dimen.margin_small)))
                                    // Read here because the mapIndexed lambda below is not
                                    // composable and cannot read CompositionLocals itself.
                                    val context = LocalContext.current
                                    // Sorts ascending by amount, with zero or negative amounts
                                    // keyed as Long.MAX_VALUE so they sink to the end. sortedBy is
                                    // stable, so ties keep their input order. Example: amounts
                                    // 50000000, 0, 20000000 sort to 20000000, 50000000, 0.
                                    val sortedCommissions = transactionsCommissionList.sortedBy { if (it.amount <= 0L) Long.MAX_VALUE else it.amount }
                                    // Each tier is labelled with the amount range it applies to
                                    TransactionsCommissionList(
                                        list = sortedCommissions.mapIndexed { index, item ->
                                            when (index) {
                                                // The smallest tier gets the "less than" label using
                                                // its own amount. Amounts are divided by 10000000
                                                // with integer truncation, so 25000000 shows as 2.
                                                // When the list has one item, this branch wins
                                                // because when checks its branches in order.
                                                0 -> item.copy(
                                                    description = context.resources.getString(
                                                        R.string.amount_less_than_commission,
                                                        (item.amount / 10000000).toString()
                                                    )
                                                )
                                                // The last tier gets a "more than" label. In the
                                                // example, the trailing 0 tier takes the previous
                                                // tier's 50000000 and shows 5.
                                                sortedCommissions.lastIndex -> if (item.amount <= 0L) {
                                                    // A non-positive last amount has no bound of its
                                                    // own, so the label uses the tier before it. index -
                                                    // 1 exists here because a one-item list was already
                                                    // caught by the index 0 branch.
                                                    item.copy(
                                                        description = context.resources.getString(
                                                            R.string.amount_more_than_commission,
                                                            (sortedCommissions[index - 1].amount / 10000000).toString()
                                                        )
                                                    )
                                                } else {
                                                    // A positive last amount is used as its own lower
                                                    // bound.
                                                    item.copy(
                                                        description = context.resources.getString(
                                                            R.string.amount_more_than_commission,
                                                            (item.amount / 10000000).toString()
                                                        )
                                                    )
                                                }
                                                else -> item.copy(
                                                    description = context.resources.getString(
                                                        R.string.amount_from_to_commission,
                                                        (item.amount / 10000000).toString(),
                                                        (sortedCommissions[index - 1].amount / 10000000).toString()
                                                    )
                                                )
                                            }
                                        }
                                    )
                                }
                            } else if (page == 1) {
                                // The withdrawal fee list is shown unsorted and unmodified. A null
                                // or empty list leaves the page blank.
                                if (!withdrawalFeesList.isNullOrEmpty()) {
                                    WithdrawalFeesTitleList()
                                    Divider(modifier = Modifier.padding(dimensionResource(R.dimen.margin_small)))
                                    WithdrawalFeesCommissionList(
                                        list = withdrawalFeesList
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared-axis Z transitions are set here, before any view exists, so the Fragment framework
     * has them ready for its first navigation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward (true) is used for entering and exiting, and backward (false) for popping back
        // to or away from this screen.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(inflater.context).apply {
        // Makes the transitions move the whole ComposeView as one unit instead of its individual
        // children.
        isTransitionGroup = true
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Tied to the view's lifecycle, so the observer is removed when the view is destroyed. Any
        // true value pops this screen off the back stack.
        viewModel.commissionEnabled.observe(viewLifecycleOwner) {
            if (it) findNavController().navigateUp()
        }
        setContent {
            // Each state is null until its LiveData first emits, and every later emission
            // recomposes CommissionScreen.
            val commissionLevelData by viewModel.commissionLevelSuccess.observeAsState()
            val turnoverData by viewModel.turnoverSuccess.observeAsState()
            val transactionsCommissionList by viewModel.tradeFeesSuccess.observeAsState()
            val withdrawFeesList by viewModel.currencyListSuccess.observeAsState()

            // The app's Compose theme wraps a Surface, so the screen's MaterialTheme colors and
            // background come from it.
            MelnodexThemeComposable {
                Surface {
                    CommissionScreen(
                        commissionLevel = commissionLevelData,
                        turnover = turnoverData,
                        transactionsCommissionList = transactionsCommissionList,
                        withdrawalFeesList = withdrawFeesList
                    )
                }
            }
        }
    }
}
