/*
 * Shows the detail screen for one currency pair, whose id comes from the navigation arguments and
 * is loaded into a view model shared with the activity. Each pair update from that view model
 * fills the stats bindings, and the first update after a view is created also builds a chart pager
 * of one or two ChartFragment pages. A separate line chart is drawn from the detail history.
 * Dialogs show risk statements, and a broadcast receiver tracks connectivity between onResume and
 * onPause. observeViewModels runs from onActivityCreated, so binding and viewLifecycleOwner
 * already exist when observers attach, and renderChart can read mainTypeFace set in onViewCreated.
 */
package com.melnodex.melnodex.ui.pairdetails

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.riskstatement.AllPairsRiskDialog
import com.melnodex.melnodex.ui.riskstatement.DeflationaryRiskStatementDialog
import com.melnodex.melnodex.ui.riskstatement.InnovationRiskStatementDialog
import com.melnodex.melnodex.ui.utils.navigateIfOnDestination
import com.melnodex.utils.chronologyForLocale
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.melnodex.utils.observeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import databinding.FragmentPairDetailsBinding
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.HasTitle
import com.melnodex.melnodex.ui.utils.UiUtils
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.MaterialSharedAxis
import adapters.PairDetailsPagerAdapter
import com.melnodex.melnodex.models.NavDetail as DetailHistoryItem
import charts.ChartEntryData
import showcase.showCase
import config.AppConfig
import com.melnodex.melnodex.ui.riskstatement.AllPairsRiskDialogArgs
import com.melnodex.melnodex.ui.riskstatement.DeflationaryRiskStatementArgs
import com.melnodex.melnodex.ui.riskstatement.InnovationRiskStatementArgs
import views.getTabStrip
import helpers.ChartTabsHelper
import intents.loginIntent
import extensions.setFullScreen
import text.SymbolUtils

/**
 * The three listener interfaces let the risk dialogs, which are built with this fragment as their
 * argument, report back; their callbacks at the end of the class all lead to showTapTarget.
 */
@AndroidEntryPoint(DataBindingFragment::class)
class PairDetailsFragment : Hilt_PairDetailsFragment<FragmentPairDetailsBinding>(R.layout.fragment_pair_details),
    InnovationRiskStatementDialog.ResultListener,
    DeflationaryRiskStatementDialog.ResultListener,
    AllPairsRiskDialog.ConfirmationListener {

    /**
     * Assigned in onViewCreated and read by renderChart for the axis labels; being lateinit,
     * reading it before onViewCreated would throw.
     */
    private lateinit var mainTypeFace: Typeface
    private var pagerAdapter: PairDetailsPagerAdapter? = null
    /**
     * Scoped to the activity, so the same instance outlives this fragment; onDestroy clears the
     * pair for that reason.
     */
    private val viewModel: PairDetailsViewModel by activityViewModels()
    private val args: PairDetailsFragmentArgs by navArgs()
    @Inject
    lateinit var prefs: AppPreferenceManager
    /**
     * Gates the one-time chart pager setup in onPairChanged; onViewCreated sets it back to true so
     * a new view gets a new adapter and tab mediator.
     */
    private var isFirst = true
    private var isFirstRenderingChart = true
    private var tapTargetSequence: TapTargetSequence? = null
    /**
     * Kept across view recreation because nothing clears it, so a second view reuses the same
     * ChartFragment instances and takes the else branch in onPairChanged.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar background is excluded so only the content fades through.
        enterTransition = MaterialFadeThrough().apply {
            excludeTarget(android.R.id.statusBarBackground, true)
        }
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        // The root is made visible 300 ms after view creation; launchWhenCreated suspends the
        // block while the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated {
            delay(300)
            binding.root.visibility = View.VISIBLE
        }
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PairDetailsFragment.viewModel
            // The transition name is unique per pair because it is formatted from args.pairId.
            root.transitionName = getString(R.string.tr_general_id, args.pairId)
            // Bottom pager pages are order book, trades and my orders, in that order. The mediator
            // below casts each page to HasTitle for its tab text, so any page added here must
            // implement HasTitle or the cast throws.
            pager.adapter = PairDetailsPagerAdapter(
                this@PairDetailsFragment, PairDetailsOrderBookFragment(),
                PairDetailsTradesFragment(), PairDetailsMyOrdersFragment()
            )
            TabLayoutMediator(tabs, pager) { tab, position ->
                val titleRes = (pager.adapter as PairDetailsPagerAdapter).fragments[position]
                tab.setText((titleRes as HasTitle).getTitleResId())
            }.attach()
            llSwitchLatinNum.setOnClickListener { this@PairDetailsFragment.viewModel.onLatinNumClicked() }
            llSymbolToolbar.setOnClickListener { this@PairDetailsFragment.viewModel.onSymbolToolbarClicked() }
            chBoxIsFavStar.setOnClickListener { this@PairDetailsFragment.viewModel.onFavoriteClicked() }
            fabFullScreen.setOnClickListener { this@PairDetailsFragment.viewModel.onFullScreenClicked() }
            buttonPairDetailFragmentBuy.setOnClickListener { navigateToOrderBook(true) }
            buttonPairDetailFragmentSell.setOnClickListener { navigateToOrderBook(false) }
            // Only the language "fa" gets the iran_yekan_medium font: API 26 and above load it
            // from resources, older versions through ResourcesCompat, where !! throws if no font
            // is returned. Every other language uses Typeface.DEFAULT.
            mainTypeFace = if (prefs.getLanguage(requireActivity()) == "fa") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    requireActivity().resources.getFont(R.font.iran_yekan_medium)
                } else {
                    ResourcesCompat.getFont(requireContext(), R.font.iran_yekan_medium)!!
                }
            } else {
                Typeface.DEFAULT
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModels()
    }

    /**
     * The full-screen flag cleared in onResume is restored here, and any running tap-target
     * sequence is cancelled so it does not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.setFullScreen(true)
        tapTargetSequence?.cancel()
    }

    /**
     * Registration here is paired with unregisterReceiver in onPause; the receiver touches
     * binding, so it must only run while the view exists.
     */
    override fun onResume() {
        super.onResume()
        requireContext().registerReceiver(
            networkStateReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        // Resetting this makes the one-time chart call run again after every resume.
        isFirstRenderingChart = true
        activity?.setFullScreen(false)
        viewModel.checkUserLoggedIn()
    }

    /**
     * Clearing the pair keeps the shared, activity-scoped view model from holding this pair once
     * the fragment is gone.
     */
    override fun onDestroy() {
        viewModel.clearPair()
        viewModel.toggleFaLangWithEnNum()
        super.onDestroy()
    }

    /**
     * Nothing is shown when the pair detail is not enabled; the sequence is kept so onDestroyView
     * can cancel it.
     */
    fun showTapTarget() {
        if (!viewModel.isPairDetailEnabled()) return
        tapTargetSequence = requireActivity().showCase(
            TapTarget.forView(
                binding.toolbar,
                getString(R.string.message_show_case_ic_network_stat_pair_detail)
            )
                .tintTarget(false))
    }

    /**
     * The pair id is sent as a Long, or -1 when no pair is loaded yet, together with the last
     * clicked order book item and the buy or sell side.
     */
    fun navigateToOrderBook(buy: Boolean) {
        findNavController().navigateIfOnDestination(
            PairDetailsFragmentDirections.toOrderBook(
                viewModel.pair.value?.id?.toLong() ?: -1L,
                viewModel.clickedOrderBookItem.value,
                buy
            ),
            R.id.navigation_pair_details
        )
    }

    /**
     * The pair observer is attached before loadPair so the first loaded pair reaches
     * onPairChanged. The empty observers give internetStatus and clickedOrderBookItem an observer
     * for the view's lifetime, while navigateToOrderBook reads clickedOrderBookItem.value
     * directly.
     */
    fun observeViewModels() {
        viewModel.isSwipeEnabled.observeEvent(viewLifecycleOwner) {
            if (it) showTapTarget()
        }
        viewModel.pair.observe(viewLifecycleOwner) { onPairChanged(it) }
        viewModel.loadPair(args.pairId)
        viewModel.internetStatus.observe(viewLifecycleOwner) { }
        viewModel.clickedOrderBookItem.observe(viewLifecycleOwner) { }
        viewModel.onMyOrderItemClickedEvent.observeEvent(viewLifecycleOwner) {
            findNavController().navigateIfOnDestination(
                PairDetailsFragmentDirections.toMyOrder(it, 11),
                R.id.navigation_pair_details
            )
        }
        viewModel.swipeEnable.observeEvent(viewLifecycleOwner) { binding.pager.isUserInputEnabled = it }
        // The event value is passed to the full-screen chart destination under the "url" key.
        viewModel.fullScreenChart.observeEvent(viewLifecycleOwner) {
            findNavController().navigate(R.id.navigation_full_screen_chart, Bundle().apply { putString("url", it) })
        }
        viewModel.loggedInNeededEvent.observeEvent(viewLifecycleOwner) {
            requireActivity().startActivity(loginIntent(requireActivity(), true))
        }
        viewModel.detailHistory.observe(viewLifecycleOwner) { renderChart(it) }
        // Each true value opens a new dialog that gets the pair id through its Safe Args bundle
        // and this fragment as its listener; the deflationary observer below works the same way.
        viewModel.innovationRisk.observe(viewLifecycleOwner) {
            if (it) InnovationRiskStatementDialog(this).apply {
                arguments = InnovationRiskStatementArgs(args.pairId).toBundle()
            }.show(parentFragmentManager, null)
        }
        viewModel.deflationaryRisk.observe(viewLifecycleOwner) {
            if (it) DeflationaryRiskStatementDialog(this).apply {
                arguments = DeflationaryRiskStatementArgs(args.pairId).toBundle()
            }.show(parentFragmentManager, null)
        }
        // A risk notice that needs showing and was not yet shown opens AllPairsRiskDialog with a
        // copy of its title and questions; a null QandAs list stays null through ?.map. Any other
        // value asks the view model for this pair's risk again.
        viewModel.pairRisk.observeEvent(viewLifecycleOwner) {
            if (it.needToShow && !it.showed) {
                AllPairsRiskDialog(this).apply {
                    arguments = AllPairsRiskDialogArgs(
                        RiskNotification(
                            it.needToShow,
                            it.title,
                            it.QandAs?.map { q ->
                                QuestionAndAnswers(
                                    q.answerFa,
                                    q.answerEn,
                                    q.questionFa,
                                    q.questionEn,
                                    q.rank
                                )
                            }
                        ),
                        args.pairId
                    ).toBundle()
                }
                    .show(parentFragmentManager, null)
            } else {
                viewModel.getRiskPair(args.pairId)
            }
        }
    }

    /**
     * A null pair is ignored. The first non-null pair after each view creation sets up the chart
     * pager and favorite state, and every pair refreshes low, high and volume.
     */
    private fun onPairChanged(pair: CurrencyPair?) {
        pair?.let {
            if (isFirst) {
                // The chart fragments are built only once. On later passes the same list is
                // resubmitted and the chart tab strip is hidden when only one chart exists.
                if (fragments.isEmpty()) {
                    // The first page charts pair.internationalSymbol with a null joined symbol and
                    // false flag. A second page, using the joined base and quote symbols and a
                    // true flag, is added only when isMelnodexChartPairNeedToShow is set.
                    viewModel.pair.value?.also { pair ->
                        if (!pair.isMelnodexChartPairNeedToShow) binding.chartTabs.getTabStrip().visibility =
                            View.GONE
                        fragments.add(
                            ChartFragment().apply {
                                arguments = ChartFragmentArgs(
                                    ChartTabsHelper.getLanguage(
                                        this@PairDetailsFragment.requireContext()
                                    ),
                                    null,
                                    pair.internationalSymbol,
                                    false
                                ).toBundle()
                            }
                        )
                        if (pair.isMelnodexChartPairNeedToShow)
                            fragments.add(
                                ChartFragment().apply {
                                    arguments = ChartFragmentArgs(
                                        ChartTabsHelper.getLanguage(
                                            this@PairDetailsFragment.requireContext()
                                        ),
                                        SymbolUtils.join(
                                            pair.base.symbol,
                                            pair.quote.symbol
                                        ),
                                        null,
                                        true
                                    ).toBundle()
                                }
                            )
                    }
                } else {
                    if (!pair.isMelnodexChartPairNeedToShow) binding.chartTabs.getTabStrip().visibility =
                        View.GONE
                }
                // A fresh adapter is needed because the previous one belonged to the old view's
                // chartPager, while the fragment list itself is reused.
                pagerAdapter = PairDetailsPagerAdapter(this)
                pagerAdapter?.submit(fragments)
                binding.chartPager.adapter = pagerAdapter
                TabLayoutMediator(binding.chartTabs, binding.chartPager) { tab, position ->
                    val titleRes = pagerAdapter!!.fragments[position]
                    tab.setText((titleRes as HasTitle).getTitleResId())
                }.attach()
                // Detail info is requested only when the base currency is a crypto box.
                if (pair.base.isCryptoBox)
                    viewModel.loadDetailInfo(pair.base.id)
                // The favorite flag is bound only on this first pass, so later pair updates do not
                // change it here.
                binding.isFavorite = pair.isFavorite
                isFirst = false
            }
            binding.pair = pair
            // For quote id 2 when AppConfig.isTrade, stats are divided by 10: the low and high with
            // one more decimal (125 becomes 12.5), the volume keeping its scale with HALF_EVEN
            // rounding. In this branch a missing stat stays null instead of falling back to zero.
            binding.low = if (pair.quote.id == 2L && AppConfig.isTomanActive()) {
                pair.stats?.low?.let { it.divide(BigDecimal.valueOf(10), it.scale() + 1, RoundingMode.HALF_EVEN) }
            } else {
                pair.stats?.low ?: BigDecimal.ZERO
            }
            binding.high = if (pair.quote.id == 2L && AppConfig.isTomanActive()) {
                pair.stats?.high?.let { it.divide(BigDecimal.valueOf(10), it.scale() + 1, RoundingMode.HALF_EVEN) }
            } else {
                pair.stats?.high ?: BigDecimal.ZERO
            }
            // With scale kept at the dividend's scale and HALF_EVEN rounding, a volume of 125
            // becomes 12 and 135 becomes 14.
            binding.volume = if (pair.quote.id == 2L && AppConfig.isTomanActive()) {
                pair.stats?.baseVolume?.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN)
            } else {
                pair.stats?.baseVolume ?: BigDecimal.ZERO
            }
        }
    }

    private val networkStateReceiver = object : BroadcastReceiver() {
        // The result depends only on whether activeNetworkInfo is non-null, and the same toolbar
        // icon is switched between the has-net and no-net drawables.
        override fun onReceive(context: Context, intent: Intent?) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (connectivityManager.activeNetworkInfo != null) {
                // Each broadcast that finds a network requests the pair again.
                viewModel.loadPair(args.pairId)
                binding
                    .toolbar
                    .findViewById<ImageView>(R.id.img_check_net)
                    .setImageResource(R.drawable.ic_has_net)
            } else {
                binding
                    .toolbar
                    .findViewById<ImageView>(R.id.img_check_net)
                    .setImageResource(R.drawable.ic_no_net)
            }
            // Blink the network status icon endlessly
            lifecycleScope.launchWhenCreated {
                withContext(Dispatchers.Main) {
                    // Alpha goes from 1 to 0 in 500 ms and then back in reverse, so one full blink
                    // takes 1000 ms.
                    ObjectAnimator.ofFloat(binding.imgCheckNet, View.ALPHA, 1f, 0f).apply {
                        repeatCount = ValueAnimator.INFINITE
                        repeatMode = ValueAnimator.REVERSE
                        interpolator = LinearInterpolator()
                        duration = 500
                        start()
                    }
                }
            }
        }
    }

    /**
     * Each history item becomes a ChartEntryData whose x is its list index and whose time is the
     * current moment moved back by (size minus index) days. With three items, index 0 is three
     * days ago and index 2 is one day ago, so the last point is dated yesterday.
     */
    fun renderChart(result: List<DetailHistoryItem>) {
        val values = mutableListOf<ChartEntryData>()
        result.forEachIndexed { index, item ->
            values.add(
                ChartEntryData(
                    index,
                    item.value.toFloat(),
                    Calendar.getInstance().apply {
                        add(Calendar.DAY_OF_MONTH, -(result.size - index))
                    }.timeInMillis
                )
            )
        }
        // The axis formatter and the marker both hold the same values list so they can turn an x
        // index back into its date.
        binding.lineChart.xAxis.valueFormatter = AxisDateFormatter(values)
        val mv = ChartMarkerView(requireContext(), values)
        binding.lineChart.marker = mv
        val chartColor = ContextCompat.getColor(requireContext(), R.color.color_primary_dark)
        val axisColor = ContextCompat.getColor(requireContext(), R.color.gray2)
        val entries = mutableListOf<Entry>()
        values.forEach {
            // Entries use the index as x, matching the index lookup in AxisDateFormatter and
            // ChartMarkerView.
            entries.add(
                (BarEntry(
                    it.xValue.toFloat(),
                    it.yValue
                ))
            )
        }
        val lineDataSet = LineDataSet(
            entries,
            getString(R.string.title_chart_amount)
        ).apply {
            color = chartColor
            setCircleColor(Color.BLACK)
            setDrawCircles(false)
            setDrawVerticalHighlightIndicator(true)
            mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawFilled(true)
            setCircleColor(chartColor)
            fillColor = chartColor
            highLightColor = chartColor
            setDrawValues(false)
            setDrawHorizontalHighlightIndicator(true)
        }
        val dataset: Array<ILineDataSet> = arrayOf(lineDataSet)
        val data = LineData(*dataset)
        // Per-point labels become empty strings, and setDrawValues(false) above also turns their
        // drawing off.
        data.setValueFormatter(EmptyAxisFormatter())
        data.notifyDataChanged()
        data.setValueTextColor(chartColor)
        data.calcMinMax()
        // Only the left axis shows amounts; resetAxisMinimum lets the library recompute the lower
        // bound from each new data set.
        binding.lineChart.axisLeft?.apply {
            valueFormatter = AxisAmountFormatter()
            isGranularityEnabled = true
            removeAllLimitLines()
            textColor = axisColor
            typeface = mainTypeFace
            resetAxisMinimum()
            isEnabled = true
        }
        binding.lineChart.axisRight?.apply {
            isEnabled = false
        }
        binding.lineChart.xAxis?.apply {
            textColor = axisColor
            typeface = mainTypeFace
            position = XAxis.XAxisPosition.BOTTOM
            labelRotationAngle = 45f
        }
        binding.lineChart.apply {
            setExtraBottomOffset(10f)
            setExtraLeftOffset(10f)
            setDrawGridBackground(false)
            axisLeft?.setDrawGridLines(false)
            xAxis?.setDrawGridLines(false)
            setDrawBorders(false)
            setBorderWidth(3f)
            setNoDataText("No data")
            description = null
            legend.isEnabled = false
            // Only the first render after onResume animates; later history updates redraw without
            // the one-second sweep.
            if (isFirstRenderingChart) {
                animateX(1000)
                isFirstRenderingChart = false
            }
        }
        // invalidate forces a redraw with the new data and settings.
        binding.lineChart.data = data
        binding.lineChart.invalidate()
    }

    /**
     * Building the BigDecimal from value.toString() keeps the float's short decimal form, so 0.1f
     * becomes 0.1 rather than the long binary expansion the double constructor would give.
     */
    class AxisAmountFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float): String {
            return UiUtils.formatDecimal(BigDecimal(value.toString()), 0)
        }
    }

    class EmptyAxisFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float): String {
            return ""
        }
    }

    /**
     * The x value is truncated and clamped into the list's index range before lookup: with five
     * entries, -1.3 maps to index 0 and 7.8 maps to index 4. The stored milliseconds are turned
     * into seconds, placed in the system zone and formatted as month/day in the default locale's
     * chronology.
     */
    class AxisDateFormatter(private val data: List<ChartEntryData>) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float): String {
            val index = min(max(value.toInt(), 0), data.size - 1)
            val date: ZonedDateTime =
                Instant.ofEpochSecond(data[index].time / 1000, 0).atZone(ZoneId.systemDefault())
            val formatter: DateTimeFormatter =
                DateTimeFormatter.ofPattern("MM/dd").withChronology(chronologyForLocale(Locale.getDefault()))
            return formatter.format(date)
        }
    }

    /**
     * Declared inner so draw can read binding.lineChart's height from the fragment.
     */
    inner class ChartMarkerView(context: Context, private val data: List<ChartEntryData>) :
        MarkerView(context, R.layout.portfolio_charts_maker_view) {
        private val tvContent: TextView = findViewById<View>(R.id.tvContent) as TextView
        private val tvContentSymbol: TextView = findViewById<View>(R.id.tvContent_symbol) as TextView
        private val tvDate: TextView = findViewById<View>(R.id.tvDate) as TextView
        private val isPercent = false
        /**
         * The value is formatted with 0 as the second formatDecimal argument, because isPercent is
         * false. The date uses the clamped index lookup of AxisDateFormatter, or treats e.x itself
         * as milliseconds when the list is empty.
         */
        override fun refreshContent(e: Entry, highlight: Highlight?) {
            tvContent.text =
                if (!isPercent) UiUtils.formatDecimal(BigDecimal(e.y.toDouble()), 0) else UiUtils.formatPercent(
                    e.y
                )
            tvDate.text = if (data.isEmpty()) formatDate(e.x.toLong() / 1000)
            else formatDate(data[min(max(e.x.toInt(), 0), data.size - 1)].time / 1000)
            super.refreshContent(e, highlight)
        }

        fun formatDate(timeStamp: Long): String {
            val date: ZonedDateTime =
                Instant.ofEpochSecond(timeStamp, 0).atZone(ZoneId.systemDefault())
            val formatter: DateTimeFormatter =
                DateTimeFormatter.ofPattern("MM/dd").withChronology(chronologyForLocale(Locale.getDefault()))
            return formatter.format(date) ?: ""
        }

        /**
         * The marker flips left when within 1.5 marker widths of the display's right edge, and
         * flips up when closer than its height to the chart bottom. For example, with a display
         * 1080 wide, a marker 200 wide and posX 800, the gap of 280 is below 300, so it draws at
         * 600.
         */
        override fun draw(canvas: Canvas, posX: Float, posY: Float) {
            var posX = posX
            var posY = posY
            val chartWidth = resources.displayMetrics.widthPixels
            val chartHeight = binding.lineChart.height
            posX = if (chartWidth - posX < width * 1.5) posX - width //handle sides
            else posX
            posY = if (chartHeight - posY < height) posY - height //handle sides
            else posY
            // The card background drawable is reloaded and set again on every draw.
            card.background = ContextCompat.getDrawable(context, R.drawable.portfolio_card_shape)
            super.draw(canvas, posX, posY)
        }

        private val card: CardView = findViewById<View>(R.id.chart_container) as CardView
    }

    override fun onPause() {
        // Undoes the registration from onResume; unregistering a receiver that was never
        // registered throws, so these two calls must stay paired.
        requireContext().unregisterReceiver(networkStateReceiver)
        super.onPause()
    }

    /**
     * This callback and showPairTapTarget below both end in showTapTarget, so the guide appears
     * once a risk dialog reports back to this fragment.
     */
    override fun onConfirm() {
        showTapTarget()
    }

    override fun showPairTapTarget() = showTapTarget()
}
