/*
 * Shows one wallet currency: a balance chart of its recent transactions, a list of related
 * currency pairs, and buttons that open deposit, withdraw and market screens. The fragment tells
 * the view model which currency to load, then reacts to its LiveData and one-shot events, mostly
 * by drawing the chart, filling the adapter or navigating. The relatedPairs observer fills splitId
 * before the pairs observer uses it to filter. Flags reset in onStart and onDestroyView make the
 * chart, list and auto-scroll happen only once per start or per view. The nested chart classes set
 * how axis labels and the tap marker format amounts, picking decimals by currency id.
 */
package com.melnodex.melnodex.ui.wallet.details

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.ui.utils.navigateWithAnimation
import com.melnodex.melnodex.ui.utils.navigateWithSharedElements
import com.melnodex.melnodex.ui.utils.showSnackBar
import com.melnodex.melnodex.utils.DialogWindowUtils.createAlertDialog
import com.melnodex.utils.observeEvent
import com.melnodex.widgets.MyContentLoadingProgressBar
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialSharedAxis
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentWalletItemDetailsBinding
import com.melnodex.melnodex.models.TransactionItem as WalletTransaction
import formatting.NumberFormatter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import walletdetails.BaseWalletFragment
import walletdetails.WalletClickListener
import walletdetails.WalletDirections
import walletdetails.WalletItemDetailsFragmentArgs
import java.math.BigDecimal
import java.util.ArrayList

/**
 * Screen for a single wallet item, chosen by the currencyId navigation argument and bound to
 * FragmentWalletItemDetailsBinding.
 */
@AndroidEntryPoint(BaseWalletFragment::class)
class WalletItemDetailsFragment : Hilt_WalletItemDetailsFragment<FragmentWalletItemDetailsBinding>(R.layout.fragment_wallet_item_details) {

    /**
     * Shared by every observer below; it holds the wallet item, related pairs, transactions and
     * all click and refresh events.
     */
    private val viewModel by viewModels<WalletItemDetailsViewModel>()

    /**
     * Nullable so onDestroyView can drop it; the click listener reads it through this field, so
     * clicks after teardown do nothing.
     */
    private var adapter: WalletItemDetailsAdapter? = null

    /**
     * Pair ids parsed from relatedPairs; the pairs observer keeps only pairs whose id is in this
     * list.
     */
    private var splitId: List<Long>? = mutableListOf()

    /**
     * A set, so a pair that arrives twice in one emission appears once in the list.
     */
    private val recycleList = mutableSetOf<CurrencyPairShort>()

    private val args: WalletItemDetailsFragmentArgs by navArgs()

    /**
     * Lets the transactions observer draw the chart once per start; onStart sets it back to true.
     */
    private var shouldShowChart = true

    /**
     * True until the first non-empty pair list is given to the adapter and attached to the
     * RecyclerView.
     */
    private var isFirst = true

    /**
     * Makes the auto-scroll to the bottom run once per view; onDestroyView sets it back to true.
     */
    private var isScrollDown = true

    /**
     * Created on first use and reused as the refresh menu item's action view while deposits
     * refresh.
     */
    private val depositRefreshProgressBar: MyContentLoadingProgressBar by lazy {
        MyContentLoadingProgressBar(requireActivity(), null)
    }

    override fun onStart() {
        super.onStart()

        // Resetting here makes a return to this screen redraw the chart and reattach the pair
        // list.
        shouldShowChart = true

        isFirst = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built from the same string resource and id that the item click observer sets on the
        // clicked view, so the shared element transition can match both ends.
        binding.root.transitionName = getString(R.string.tr_general_id, args.currencyId)

        // One WalletClickListener type serves both the toolbar menu and the pull-to-refresh below.
        binding.toolbar.setOnMenuItemClickListener(WalletClickListener(this))

        binding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_primary
            )
        )
        binding.refreshLayout.setOnRefreshListener(WalletClickListener(this))

        // The click gives an index and a second value; the index becomes a currency id through
        // itemIdAt, and the second value is later cast to View in the itemClickEvent observer.
        adapter = WalletItemDetailsAdapter(viewLifecycleOwner).apply {
            clickEvents().setListener { (index, position) ->
                adapter?.itemIdAt(index)?.let { currencyId ->
                    viewModel.emitItemClick(currencyId, position)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.setViewModel(viewModel)

        // The id is set before loading, so anything the view model derives from it is ready when
        // the item arrives.
        viewModel.setCurrencyId(args.currencyId)
        viewModel.loadWalletItem(args.currencyId)

        // Observed only to keep these sources active
        viewModel.inOrder.observe(viewLifecycleOwner) { }
        viewModel.walletItem.observe(viewLifecycleOwner) { }

        // A null pairIds is ignored; an empty string means there are no related pairs, so the
        // screen only scrolls down.
        viewModel.relatedPairs.observe(viewLifecycleOwner) { related ->
            if (related.pairIds != null) {
                if (related.pairIds != "") {
                    // Ids arrive comma separated; everything after the last comma is dropped
                    val ids = related.pairIds?.substringBeforeLast(",")?.split(",")?.map { it.toLong() }
                    // Stored before loadPairs so the pairs observer has the ids when its data
                    // comes in.
                    splitId = ids
                    if (!ids.isNullOrEmpty()) {
                        viewModel.loadPairs()
                    }
                } else if (isScrollDown) {
                    isScrollDown = false
                    scrollToDownView()
                }
            }
        }
        // Only alerts with hasAlert set and a non-null title show a dialog; it has an empty second
        // button label and no-op callbacks.
        observeEvent(viewModel.currencyAlert, viewLifecycleOwner) { alert ->
            if (alert.hasAlert) {
                alert.title?.let {
                    createAlertDialog(
                        requireActivity(),
                        getString(R.string.attention),
                        it,
                        getString(R.string.title_confirmation),
                        "",
                        {},
                        {},
                        false
                    ).show()
                }
            }
        }
        // Rebuilt on every emission, but only the first non-empty result reaches the adapter while
        // isFirst is true.
        viewModel.pairs.observe(viewLifecycleOwner) { pairList ->
            recycleList.clear()
            for (currencyPair in pairList) {
                if (splitId!!.contains(currencyPair.id)) {
                    recycleList.add(currencyPair)
                }
            }
            if (isFirst && recycleList.isNotEmpty()) {
                adapter?.submitList(recycleList.toList())
                binding.list.adapter = adapter
                isFirst = false
            }
            // Runs even when no pair matched, so the scroll also happens for a screen with an
            // empty list.
            if (isScrollDown) {
                isScrollDown = false
                scrollToDownView()
            }
        }
        observeEvent(viewModel.itemClickEvent, viewLifecycleOwner) {
            val view = it.second as View
            val pairId = it.first
            // Hold keeps this screen in place while the container transform grows the clicked row
            // into the pair screen.
            exitTransition = Hold()
            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
            // Named with the pair id so the target screen can use the same name for its root.
            view.transitionName = getString(R.string.tr_general_id, pairId)
            findNavController().navigateWithSharedElements(
                WalletDirections.RelatedPairDetails(pairId),
                FragmentNavigatorExtras(view to view.transitionName),
                R.id.navigation_wallet_details
            )
        }
        // Null or empty data always redraws a flat chart; otherwise the chart is drawn only while
        // shouldShowChart is true.
        viewModel.transactionsData.data.observe(viewLifecycleOwner) { transactions ->
            if (transactions.isNullOrEmpty()) {
                setupChart(emptyList())
            } else {
                try {
                    if (shouldShowChart) {
                        if (transactions.size >= 100) {
                            // With 150 transactions, indices 0 to 98 are kept and reversed, so
                            // item 98 is drawn at x 0 and item 0 at x 98.
                            setupChart(transactions.toList().subList(0, 99).reversed())
                        } else {
                            setupChart(transactions.toList().reversed())
                        }
                        shouldShowChart = false
                    }
                } catch (e: Exception) {
                    timber.log.Timber.tag("Wallet transaction").e("onActivityCreated: ${e.message}")
                }
            }
        }
        viewModel.isRefreshingDeposits.observe(viewLifecycleOwner) {
            // Putting the progress bar in the refresh item shows a spinner there; null gives back
            // the normal icon.
            binding.toolbar.menu.findItem(R.id.menu_refresh)?.actionView =
                if (it) depositRefreshProgressBar else null
        }

        observeEvent(viewModel.onDepositsRefreshed, viewLifecycleOwner) {
            requireContext().showSnackBar(
                R.string.message_deposits_has_been_refreshed_successfully,
                binding.root
            )
            // Stops the pull-to-refresh spinner that the refresh gesture started.
            binding.refreshLayout.isRefreshing = false
        }

        // Shows the given message when the deposit refresh error event fires.
        observeErrorEvents(
            arrayOf(viewModel.onDepositsRefreshError),
            R.string.message_an_error_occurred_while_refreshing_deposits
        )

        // Reads the current wallet item, so a click before it has loaded does nothing.
        observeEvent(viewModel.depositButtonClicked, viewLifecycleOwner) {
            viewModel.walletItem.value?.let {
                exitTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
                reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)

                // Currency id 2 opens the Deposit destination with false and two "null" strings;
                // every other id opens DepositId with its own id.
                if (it.currency.id == 2L)
                    findNavController().navigateWithAnimation(
                        WalletDirections.Deposit(false, "null", "null"),
                        R.id.navigation_wallet_details
                    )
                else findNavController().navigateWithAnimation(
                    WalletDirections.DepositId(it.currency.id),
                    R.id.navigation_wallet_details
                )
            }
        }

        // The axis directions are the reverse of the deposit ones; both branches pass the currency
        // id, only the destination differs.
        observeEvent(viewModel.withdrawButtonClicked, viewLifecycleOwner) {
            viewModel.walletItem.value?.let {
                exitTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)
                reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)

                if (it.currency.id == 2L)
                    findNavController().navigateWithAnimation(
                        WalletDirections.Withdraw(it.currency.id),
                        R.id.navigation_wallet_details
                    )
                else findNavController().navigateWithAnimation(
                    WalletDirections.WithdrawOther(
                        it.currency.id
                    ),
                    R.id.navigation_wallet_details
                )
            }
        }

        observeEvent(viewModel.gotoGlobalMarketDetailButtonClicked, viewLifecycleOwner) {
            viewModel.walletItem.value?.let {
                // Fiat currencies, or items whose pairId is -1, open the Pair screen by item id;
                // the rest open the Market screen by pairId.
                if (it.currency.isFiat || it.pairId == -1L) {
                    exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
                    reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)

                    findNavController().navigateWithAnimation(
                        WalletDirections.Pair(it.id),
                        R.id.navigation_wallet_details
                    )
                } else {
                    exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
                    reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)

                    findNavController().navigateWithAnimation(
                        WalletDirections.Market(it.pairId),
                        R.id.navigation_wallet_details
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the shared element enter transition is ready before the view appears;
        // the transparent scrim keeps the screen below from being dimmed.
        sharedElementEnterTransition = MaterialContainerTransform().apply { scrimColor = Color.TRANSPARENT }
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the scroll flag and drops the adapter so the next view scrolls once more and gets
        // a fresh adapter.
        isScrollDown = true
        adapter = null
    }

    /**
     * The 100 ms delay gives the list and chart time to lay out; scrolling to Int.MAX_VALUE over
     * 500 ms ends at the bottom of the content.
     */
    private fun scrollToDownView() {
        lifecycleScope.launch {
            delay(100)
            binding.nestedScroll.smoothScrollTo(
                0,
                Int.MAX_VALUE,
                500
            )
        }
    }

    /**
     * Rebuilds the whole chart each call: axes, marker, one line data set, colors, then a redraw.
     */
    fun setupChart(transactions: List<WalletTransaction>) {
        val dangerColor = ContextCompat.getColor(requireContext(), R.color.color_primary_dark)
        binding.chart.axisLeft.apply {

            // The left axis starts at zero and its maximum is reset to automatic, so amounts scale
            // to the data.
            valueFormatter = CurrencyValueFormatter(args.currencyId)
            axisMinimum = 0f
            resetAxisMaximum()
            textColor = dangerColor
            isEnabled = true
        }

        binding.chart.axisRight.apply {
            isEnabled = false
        }

        binding.chart.xAxis.apply {
            textColor = dangerColor
            // This formatter returns an empty string, so the x axis shows no labels.
            valueFormatter = TransactionAxisFormatter(requireActivity(), transactions)
            position = XAxis.XAxisPosition.BOTTOM
        }

        binding.chart.apply {
            // Tapping a point shows the amount in a CurrencyMarkerView formatted for this
            // currency.
            marker = CurrencyMarkerView(requireContext(), args.currencyId)
        }

        val dataSets = ArrayList<ILineDataSet>()

        val entries: ArrayList<Entry> = ArrayList()
        // With no transactions, a flat line at zero from x 0 to x 1 is drawn, so the chart is
        // never empty.
        if (transactions.isEmpty()) {
            entries.add(Entry(0f, 0.toFloat()))
            entries.add(Entry(1f, 0.toFloat()))
        } else if (transactions.size == 1) {
            // One transaction gives a rising line from zero at x 0 to its amount at x 1; a null
            // amount leaves the chart empty.
            transactions[0]?.let { transaction ->
                transaction.amount?.let { amount ->
                    entries.add(Entry(0.toFloat(), 0.toFloat()))
                    entries.add(Entry(1.toFloat(), amount.toFloat()))

                }
            }
        } else
            transactions.forEachIndexed { index, transaction ->
                if (transaction != null && transaction.amount != null) {
                    entries.add(
                        Entry(
                            index.toFloat(),
                            transaction.amount!!.toFloat()
                        )
                    )
                }
            }


        // The label is never shown because the legend is turned off below.
        val dataSet = LineDataSet(entries, "Test1")

        // Line color and fill drawable are chosen by currency id with the same grouping; unlisted
        // ids get silver.
        val color = when (args.currencyId) {
            1L -> ContextCompat.getColor(requireContext(), R.color.chart_orange)
            2L -> ContextCompat.getColor(requireContext(), R.color.chart_blue)
            3L -> ContextCompat.getColor(requireContext(), R.color.chart_blue)
            4L, 5L, 11L, 14L, 17L -> ContextCompat.getColor(
                requireContext(),
                R.color.chart_silver
            )
            6L, 15L, 19L -> ContextCompat.getColor(requireContext(), R.color.chart_blue)
            7L, 10L -> ContextCompat.getColor(requireContext(), R.color.chart_yellow)
            9L, 12L, 13L -> ContextCompat.getColor(requireContext(), R.color.chart_green)
            21L -> ContextCompat.getColor(requireContext(), R.color.chart14)

            else -> ContextCompat.getColor(requireContext(), R.color.chart_silver)
        }
        val drawable = when (args.currencyId) {
            1L -> ContextCompat.getDrawable(requireContext(), R.drawable.chart_orange_background)
            2L -> ContextCompat.getDrawable(requireContext(), R.drawable.chart_blue_background)
            3L -> ContextCompat.getDrawable(requireContext(), R.drawable.chart_blue_background)
            4L, 5L, 11L, 14L, 17L -> ContextCompat.getDrawable(
                requireContext(),
                R.drawable.chart_silver_background
            )
            6L, 15L, 19L -> ContextCompat.getDrawable(
                requireContext(),
                R.drawable.chart_blue_background
            )
            7L, 10L -> ContextCompat.getDrawable(requireContext(), R.drawable.chart_yellow_background)
            9L, 12L, 13L -> ContextCompat.getDrawable(
                requireContext(),
                R.drawable.chart_green_background
            )
            21L -> ContextCompat.getDrawable(requireContext(), R.drawable.chart_purple_background)

            else -> ContextCompat.getDrawable(requireContext(), R.drawable.chart_silver_background)
        }

        dataSet.color = color
        dataSet.fillDrawable = drawable
        dataSet.highLightColor = Color.BLACK
        dataSet.disableDashedLine()
        dataSet.setDrawVerticalHighlightIndicator(true)
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        dataSet.setDrawCircles(false)
        // When getDarkMode returns 2 the area under the line is left unfilled; any other value
        // fills it with the drawable.
        if (viewModel.appPreferenceManager.getDarkMode(requireContext()) == 2) {
            dataSet.setDrawFilled(false)
        } else {
            dataSet.setDrawFilled(true)
        }

        dataSets.add(dataSet)

        val data = LineData(dataSets)
        val textColor = ContextCompat.getColor(requireContext(), R.color.color_primary)
        // Point value labels are blanked, so only the marker shows amounts.
        data.setValueFormatter(EmptyAxisLabelFormatter())
        data.notifyDataChanged()
        data.setValueTextColor(textColor)
        // Recomputes the data bounds so the axes match the new entries.
        data.calcMinMax()
        binding.chart.apply {
            this.data = data
            setDrawGridBackground(false)
            axisLeft.setDrawGridLines(false)
            xAxis.setDrawGridLines(false)
            setDrawBorders(false)
            setBorderWidth(3f)
            setNoDataText("No data")
            description = null
            legend.isEnabled = false
            notifyDataSetChanged()
        }

        // Forces a redraw with the new data.
        binding.chart.invalidate()
    }

    /**
     * Blank text for every point value.
     */
    class EmptyAxisLabelFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float): String {
            return ""
        }
    }


    /**
     * Every x position is labeled with an empty string.
     */
    class TransactionAxisFormatter(
        _context: Context?,
        private val transactions: List<WalletTransaction?>
    ) : IAxisValueFormatter {
        private val context = _context

        override fun getFormattedValue(value: Float): String {
            return ""
        }
    }

    class CurrencyMarkerView(
        context: Context,
        private val currencyId: Long
    ) : MarkerView(context, R.layout.chart_text_view) {

        private val tvContent: TextView = findViewById(R.id.tvContent)

        /**
         * The tooltip is shifted by its own width when it would pass the right edge; with screen
         * 1080, px 1000 and width 200, moveX becomes 800. The canvas is moved back after drawing,
         * so the chart's later drawing is not moved.
         */
        override fun draw(canvas: Canvas, px: Float, py: Float) {
            val screenWidth = resources.displayMetrics.widthPixels
            val widthTooltip = this.width
            // Flip the tooltip to the left when it would run past the screen edge
            val moveX = if (screenWidth - px < widthTooltip) {
                px - widthTooltip
            } else {
                px
            }

            canvas.translate(moveX, py)
            draw(canvas)
            canvas.translate(-moveX, -py)
        }

        /**
         * Id 2 gets 0 decimals, ids 1, 4, 5, 10, 13 and 15 get 4, every other id gets 1.
         * BigDecimal is built from the float's text, so 0.1f becomes 0.1 rather than its long
         * binary expansion.
         */
        override fun refreshContent(e: Entry, h: Highlight) {
            if (currencyId == 2L) {
                tvContent.text = NumberFormatter.formatWithDecimals(
                    BigDecimal(e.y.toString()), 0
                )
            } else if (currencyId == 4L || currencyId == 5L || currencyId == 10L || currencyId == 1L || currencyId == 13L || currencyId == 15L) {
                tvContent.text = NumberFormatter.formatWithDecimals(
                    BigDecimal(e.y.toString()), 4
                )
            } else tvContent.text = NumberFormatter.formatWithDecimals(
                BigDecimal(e.y.toString()), 1
            )
            // The MarkerView base call measures and lays out the view again after the text
            // changes.
            super.refreshContent(e, h)
        }

    }

    /**
     * Left axis labels use 3 decimals for ids 1, 4, 5, 10, 13 and 15, none for id 2, and
     * NumberFormatter.format for all other ids.
     */
    class CurrencyValueFormatter(private val currencyId: Long) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float): String {
            return when (currencyId) {
                1L ,4L ,5L ,10L, 13L, 15L -> {
                    return NumberFormatter.formatWithDecimals(
                        BigDecimal(value.toString()), 3
                    )
                }

                2L -> {
                    return NumberFormatter.formatWithDecimals(
                        BigDecimal(value.toString()), 0
                    )
                }
                else -> {
                    return NumberFormatter.format(
                        BigDecimal(value.toString())
                    )
                }
            }
        }
    }

}
