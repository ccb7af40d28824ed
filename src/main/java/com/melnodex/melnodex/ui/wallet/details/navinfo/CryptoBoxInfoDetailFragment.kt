/*
 * Shows a crypto box's detail screen: a pie chart of asset shares, and two line charts over time,
 * one of the total value and one of each asset's percent. Loading starts in onActivityCreated,
 * which asks the view model for the pair named in the navigation arguments and then observes four
 * LiveData streams. detailInfo feeds bindWalletSummary, which fills the amount, the toolbar, the
 * pie chart and the asset list adapter. detailHistoryInfo and the two day-count streams feed
 * updateChartsForPeriod, which trims the history for setValueChartData and setPercentChartData.
 * Both build ChartEntry lists whose x is the day index, and drawLineChart's formatter and marker
 * classes map each x back to that day's timestamp.
 */
package com.melnodex.melnodex.ui.wallet.details.navinfo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.components.MarkerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.melnodex.melnodex.R
import databinding.FragmentWalletInfoDetailBinding
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.portfolio.PortfolioPeriod
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.chronologyForLocale
import dagger.hilt.android.AndroidEntryPoint
import formatting.NumberFormatter
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.collections.take
import kotlin.math.max
import kotlin.math.min
import com.melnodex.melnodex.models.NavDetail
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialSharedAxis
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Hilt injects prefs into this fragment, and the Hilt base class extends DataBindingFragment with
 * the wallet info detail layout, which supplies the binding used throughout.
 */
@AndroidEntryPoint(DataBindingFragment::class)
class CryptoBoxInfoDetailFragment :
    Hilt_CryptoBoxInfoDetailFragment<FragmentWalletInfoDetailBinding>(R.layout.fragment_wallet_info_detail) {

    /**
     * Set in onActivityCreated before any observer is registered, so drawLineChart can read it for
     * axis labels.
     */
    private lateinit var mainTypeFace: Typeface

    @Inject
    lateinit var prefs: AppPreferenceManager

    /**
     * Scoped to this fragment; it also becomes the layout's viewModel variable.
     */
    private val viewModel by viewModels<WalletInfoDetailViewModel>()
    private val args by navArgs<CryptoBoxInfoDetailArgs>()

    /**
     * Only the first pie chart bind animates, so later detailInfo updates redraw without replaying
     * the animation. It is a plain field, so a new fragment instance animates again.
     */
    private var isFirst = true

    /**
     * Stays -1 until the first summary is bound, or when the summary carries no pairId; all three
     * info navigation entry points pass whatever value it holds at click time.
     */
    private var pairId = -1L

    /**
     * One adapter instance serves both amountPercentList and percentList, so a single submitList
     * in bindWalletSummary updates both lists.
     */
    private lateinit var pieChartInfoItemsAdapter: PieChartInfoItemsAdapter

    /**
     * Runs on every detailInfo emission and needs pieChartInfoItemsAdapter to be initialised
     * first, which onActivityCreated does before it starts observing.
     */
    private fun bindWalletSummary(walletSummary: NavDetail) {
        // The same sorted list drives the pie entries, their colors and the adapter, so slice i,
        // color i and list row i all describe the same asset.
        val assets = walletSummary.assets.sortedWith(AssetComparator())

        with(binding as FragmentWalletInfoDetailBinding) {
            val rialSymbol = getString(R.string.rial_symbol)
            // The total goes through toString and BigDecimal and is formatted with zero fraction
            // digits, followed by a space and the rial symbol.
            amount = NumberFormatter.format(
                walletSummary.totalAmount.toString().toBigDecimal(),
                0
            ) + " $rialSymbol"
            toolbar.title = walletSummary.title
            pairId = walletSummary.pairId ?: -1L


            with(chartAmountPercent) {
                val colorPrimaryDark =
                    ContextCompat.getColor(requireContext(), R.color.color_primary_dark)
                val chartTransparentCircleColor =
                    ContextCompat.getColor(requireContext(), R.color.chart_silver)

                legend.resetCustom()
                val pieEntries: ArrayList<PieEntry> = ArrayList()
                // Each slice's value is the asset's percent and its label is the asset name; the
                // PieChartMarkerView shows both when a slice is touched.
                assets.forEach { asset ->
                    pieEntries.add(PieEntry(asset.percent.toFloat(), asset.name))
                }

                val dataSet = PieDataSet(pieEntries, getString(R.string.wallet_amount)).apply {
                    colors = assets.map { asset ->
                        // The stored color carries one wrapping character on each side
                        val colorHex = asset.color.substring(1, asset.color.length - 1)
                        // parseColor throws IllegalArgumentException if the inner text is not a
                        // color it accepts, and substring throws if the stored value is shorter
                        // than two characters.
                        Color.parseColor("#$colorHex")
                    }
                    xValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE
                    yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                    // Slice values and entry labels are hidden on the chart itself; the marker and
                    // the adapter's list show the figures instead.
                    setDrawValues(false)
                    setValueTextSize(12f)
                    valueTextColor = colorPrimaryDark
                    valueLineColor = colorPrimaryDark
                    notifyDataSetChanged()
                    calcMinMax()
                }

                // entryCount equals the number of assets, because one PieEntry was added per
                // asset.
                val (notZeroValues, data) = dataSet.entryCount to PieData(dataSet)
                setData(data)
                setCenterTextOffset(10f, -100f)
                // A new marker is created on each bind; it reads the touched PieEntry in
                // refreshContent.
                marker = PieChartMarkerView(requireContext())
                if (isFirst) {
                    animateY(1400, Easing.EasingOption.EaseInOutCubic)
                    isFirst = false
                }
                setHoleColor(Color.TRANSPARENT)
                setTransparentCircleColor(chartTransparentCircleColor)
                setCenterTextOffset(0f, 0f)
                dragDecelerationFrictionCoef = 0.99f
                this.legend.form = Legend.LegendForm.SQUARE
                this.legend.textColor = colorPrimaryDark
                // A count of zero hides the basket amount container, and any other count shows it
                // again.
                if (notZeroValues == 0)
                    binding.containerBasketAmount.visibility = View.GONE
                else
                    binding.containerBasketAmount.visibility = View.VISIBLE
                this.description = null
                this.centerText = requireActivity().getString(R.string.title_ramzbox_amount)
                this.setCenterTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_primary
                    )
                )
                this.legend.isEnabled = false
                this.setDrawEntryLabels(false)
                this.invalidate()
            }

            // Passes the same sorted list the pie chart used, so list order matches slice order.
            pieChartInfoItemsAdapter.submitList(assets)
        }
    }

    /**
     * Opens the info details destination for the current pairId; the toolbar menu and two image
     * buttons all route here.
     */
    private fun navigateToInfoDetails() {
        UiUtils.navigate(
            findNavController(),
            CryptoBoxInfoDetailFragmentDirections.toInfoDetails(pairId),
            R.id.navigation_crypto_box_details_info
        )
    }

    /**
     * Each caller overrides at most one of the two counts; the other defaults to the view model's
     * stored value or, if that is null, to one week. Both charts are redrawn on every call. For
     * example, with 30 summaries, days = 7 and percentDays = 30, the value chart gets the last 7
     * and the percent chart all 30.
     */
    private fun updateChartsForPeriod(
        data: List<NavDetail>,
        days: Int = viewModel.daysForValue.value ?: PortfolioPeriod.ONE_WEEK.days,
        percentDays: Int = viewModel.daysForPercent.value ?: PortfolioPeriod.ONE_WEEK.days
    ) {
        // takeLast(days) keeps the last `days` summaries. A shorter list is drawn whole.
        if (data.size > days) setValueChartData(data.takeLast(days)) else setValueChartData(data)
        if (data.size > percentDays)
            setPercentChartData(data.takeLast(percentDays))
        else
            setPercentChartData(data)
    }

    /**
     * The order matters: the adapter and mainTypeFace must exist before the observers at the end
     * are registered, because LiveData delivers any value it already holds as soon as observe is
     * called.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts the load for the pair from the navigation arguments; the results arrive through
        // the observers registered below.
        viewModel.loadDetails(args.pairId)
        pieChartInfoItemsAdapter = PieChartInfoItemsAdapter(viewLifecycleOwner)
        with(binding as FragmentWalletInfoDetailBinding) {
            amountPercentList.adapter = pieChartInfoItemsAdapter
            percentList.adapter = pieChartInfoItemsAdapter
            // Both lists use identically configured flexbox layout managers that lay items out
            // horizontally from the start edge.
            amountPercentList.layoutManager = FlexboxLayoutManager(requireContext()).also {
                it.flexDirection = RecyclerView.HORIZONTAL
                it.flexWrap = 1
                it.justifyContent = JustifyContent.FLEX_START
                it.alignItems = 2
            }
            percentList.layoutManager = FlexboxLayoutManager(requireContext()).also {
                it.flexDirection = RecyclerView.HORIZONTAL
                it.flexWrap = 1
                it.justifyContent = JustifyContent.FLEX_START
                it.alignItems = 2
            }
            // Only the "fa" language setting loads the bundled font. API 26 and later read it
            // straight from resources; older versions go through ResourcesCompat, and the !!
            // throws if that returns null.
            mainTypeFace =
                if (prefs.getLanguage(requireActivity()) == "fa") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        requireActivity().resources.getFont(R.font.iran_yekan_medium)
                    else
                        ResourcesCompat.getFont(
                            requireContext(),
                            R.font.iran_yekan_medium
                        )!!
                } else {
                    Typeface.DEFAULT
                }
            // Hands the fragment's view model to the layout's binding variable so the layout's own
            // expressions can read from it.
            viewModel = this@CryptoBoxInfoDetailFragment.viewModel

            with(this) {
                toolbar.setOnMenuItemClickListener { _ ->
                    navigateToInfoDetails()
                    true
                }
                imgAmountChange.setOnClickListener {
                    navigateToInfoDetails()
                }
                imgRialNetAssets.setOnClickListener {
                    navigateToInfoDetails()
                }
                btnNavigateToTrade.setOnClickListener {
                    UiUtils.navigate(
                        findNavController(),
                        CryptoBoxInfoDetailFragmentDirections.toCryptoBoxTradeFragment(),
                        R.id.navigation_crypto_box_details_info
                    )
                }
                // The spinner position is used as an index into PortfolioPeriod.values(), so the
                // spinner's entries must be in the same order as the enum constants. Only the
                // value chart's day count changes here; the percent count still comes from the
                // view model.
                spPeriodValue.onItemSelectedListener = object : OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        updateChartsForPeriod(
                            this@CryptoBoxInfoDetailFragment.viewModel.detailHistoryInfo.value
                                ?: emptyList(),
                            days = PortfolioPeriod.values()[position].days
                        )
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }

                }
                // Mirrors the value spinner, but only the percent chart's day count changes here.
                spPeriodPercent.onItemSelectedListener = object : OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        updateChartsForPeriod(
                            this@CryptoBoxInfoDetailFragment.viewModel.detailHistoryInfo.value
                                ?: emptyList(),
                            percentDays = PortfolioPeriod.values()[position].days
                        )
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            }

            // Each new summary rebinds the header, the pie chart and the asset list.
            this@CryptoBoxInfoDetailFragment.viewModel.detailInfo.observe(viewLifecycleOwner, {
                bindWalletSummary(it)
            })
            // A new history list redraws both charts with the stored day counts.
            this@CryptoBoxInfoDetailFragment.viewModel.detailHistoryInfo.observe(
                viewLifecycleOwner,
                { data ->
                    updateChartsForPeriod(data)
                })
            // A change to the stored value-chart days redraws using the history already held, or
            // an empty list if none has arrived.
            this@CryptoBoxInfoDetailFragment.viewModel.daysForValue.observe(viewLifecycleOwner, {
                updateChartsForPeriod(
                    this@CryptoBoxInfoDetailFragment.viewModel.detailHistoryInfo.value
                        ?: emptyList(),
                    days = it
                )
            })
            this@CryptoBoxInfoDetailFragment.viewModel.daysForPercent.observe(viewLifecycleOwner, {
                updateChartsForPeriod(
                    this@CryptoBoxInfoDetailFragment.viewModel.detailHistoryInfo.value
                        ?: emptyList(),
                    percentDays = it
                )
            })
        }
    }

    /**
     * Sets the transitions in onCreate, before the fragment's view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent scrim keeps the screen underneath visible while the container transform
        // runs.
        enterTransition = MaterialContainerTransform().also {
            it.scrimColor = Color.TRANSPARENT
        }
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }


    /**
     * Every asset of a day gets the same x (the day index) and the same time, so each asset's line
     * has one point per day.
     */
    private fun setPercentChartData(charts: List<NavDetail>) {
        val chartEntriesLineDataSet = ArrayList<ChartEntry>()
        charts.forEachIndexed { index, daysWalletSummary ->
            val calendar: Calendar = Calendar.getInstance()
            // Day i of n gets a timestamp n minus i days before now. For n = 7, index 0 is 7 days
            // ago and index 6 is 1 day ago.
            calendar.add(Calendar.DAY_OF_MONTH, -(charts.size - index))
            val time = calendar.timeInMillis
            Log.d(
                "WTFFF", "setItemPercentChart: ${charts.size}, $index, $time"
            )
            daysWalletSummary.assets.forEach { asset ->
                chartEntriesLineDataSet.add(
                    ChartEntry(
                        index.toFloat(),
                        asset.percent.toFloat(),
                        time,
                        asset.color,
                        asset.name
                    )
                )
            }
        }
        drawLineChart(chartEntriesLineDataSet, binding.chartPercent, true)
    }

    /**
     * Builds one point per day whose y is that day's total amount, using the same day-offset
     * timestamps as the percent chart.
     */
    private fun setValueChartData(charts: List<NavDetail>) {
        val chartEntriesLineDataSet = ArrayList<ChartEntry>()
        charts.forEachIndexed { index, daysWalletSummary ->
            val y = daysWalletSummary.totalAmount.toFloat()
            val cl: Calendar = Calendar.getInstance()
            cl.add(Calendar.DAY_OF_MONTH, -(charts.size - index))
            val time = cl.timeInMillis
            chartEntriesLineDataSet.add(ChartEntry(index.toFloat(), y, time))
        }
        drawLineChart(chartEntriesLineDataSet, binding.chartValue, false)
    }

    /**
     * For the percent chart the formatter and marker get only the first asset's entries, which
     * hold one entry per day in index order, so entry i carries day i's time. The combined list
     * has several entries per day and would not index that way. Each branch configures
     * binding.chartPercent or binding.chartValue directly, so the chart passed in must match
     * isPercentChart.
     */
    private fun drawLineChart(
        chartEntries: List<ChartEntry>,
        lineChart: LineChart,
        isPercentChart: Boolean
    ) {
        lineChart.xAxis.valueFormatter =
            DateAxisFormatter(if (isPercentChart) chartEntries.groupBy { it.name }.values.firstOrNull().orEmpty() else chartEntries)
        val mv = LineChartMarkerView(
            requireContext(),
            if (isPercentChart) chartEntries.groupBy { it.name }.values.firstOrNull().orEmpty() else chartEntries,
            isPercentChart
        )
        lineChart.marker = mv

        if (isPercentChart) {
            val colorGray2 = ContextCompat.getColor(requireContext(), R.color.gray2)
            val linesSet = ArrayList<ILineDataSet>()
            // One line per asset name
            chartEntries.groupBy { it.name }.keys.forEach { dataName ->
                var colorHex = ""
                val data = ArrayList<Entry>().also { entries ->
                    chartEntries.groupBy { it.name }[dataName]?.forEach {
                        entries.add(BarEntry(it.x, it.y))
                        // The line's color comes from the last entry in the group, and it is
                        // stripped of one wrapping character on each side, as in the pie chart.
                        colorHex = it.color
                    }
                }
                val lineDataSet = LineDataSet(data, getString(R.string.title_chart_amount) + " #${
                    dataName
                }")
                val colorParsed = Color.parseColor("#${
                    colorHex.substring(1, colorHex.length - 1)
                }")
                lineDataSet.color = colorParsed
                lineDataSet.setCircleColor(Color.BLACK)
                lineDataSet.disableDashedLine()
                lineDataSet.setDrawVerticalHighlightIndicator(true)
                lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
                lineDataSet.setDrawFilled(true)
                lineDataSet.setCircleColor(colorParsed)
                lineDataSet.fillColor = colorParsed
                lineDataSet.highLightColor = colorParsed
                lineDataSet.disableDashedHighlightLine()
                lineDataSet.setDrawCircleHole(true)
                linesSet.add(lineDataSet)
            }
            val lineData = LineData(linesSet).apply {
                // The blank formatter returns empty text, so no value labels are drawn next to the
                // points; values appear only in the marker.
                setValueFormatter(BlankAxisFormatter())
                notifyDataChanged()
                calcMinMax()
            }
            binding.chartPercent.axisLeft.apply {
                // The left axis labels show whole numbers through ValueAxisFormatter; the right
                // axis is switched off below.
                valueFormatter = ValueAxisFormatter()
                isGranularityEnabled = true
                resetAxisMinimum()
                textColor = colorGray2
                typeface = mainTypeFace
                resetAxisMaximum()
                isEnabled = true
            }
            binding.chartPercent.axisRight.isEnabled = false
            binding.chartPercent.xAxis.apply {
                textColor = colorGray2
                typeface = mainTypeFace
                position = XAxis.XAxisPosition.BOTTOM
                labelRotationAngle = 45f
            }
            binding.chartPercent.apply {
                setExtraBottomOffset(10f)
                setExtraLeftOffset(10f)
                setDrawGridBackground(false)
                axisLeft.setDrawGridLines(false)
                xAxis.setDrawGridLines(false)
                setDrawBorders(false)
                setBorderWidth(3f)
                setNoDataText("No data")
                description = null
                legend.isEnabled = false
                // fitScreen resets any zoom from earlier data before the new LineData is set.
                fitScreen()
            }
            binding.chartPercent.data = lineData
            binding.chartPercent.invalidate()

        } else {
            val colorPrimaryDark =
                ContextCompat.getColor(requireContext(), R.color.color_primary_dark)
            val colorGray2 = ContextCompat.getColor(requireContext(), R.color.gray2)
            val data = ArrayList<Entry>().also { entries ->
                chartEntries.forEach {
                    entries.add(BarEntry(it.x, it.y))
                }
            }
            val lineDataSet = LineDataSet(data, getString(R.string.title_chart_amount))
            lineDataSet.color = colorPrimaryDark
            lineDataSet.setCircleColor(Color.BLACK)
            lineDataSet.disableDashedLine()
            lineDataSet.setDrawVerticalHighlightIndicator(true)
            lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            lineDataSet.setDrawFilled(true)
            lineDataSet.setCircleColor(colorPrimaryDark)
            lineDataSet.fillColor = colorPrimaryDark
            lineDataSet.highLightColor = colorPrimaryDark
            lineDataSet.disableDashedHighlightLine()
            lineDataSet.setDrawCircleHole(true)
            // The value chart is one line in the primary dark color, configured the same way as
            // each percent line.
            val lineData = LineData(lineDataSet).apply {
                setValueFormatter(BlankAxisFormatter())
                notifyDataChanged()
                setValueTextColor(colorPrimaryDark)
                calcMinMax()
            }
            binding.chartValue.axisLeft.apply {
                valueFormatter = ValueAxisFormatter()
                isGranularityEnabled = true
                resetAxisMinimum()
                textColor = colorGray2
                typeface = mainTypeFace
                resetAxisMaximum()
                isEnabled = true
            }
            binding.chartValue.axisRight.isEnabled = false
            binding.chartValue.xAxis.apply {
                textColor = colorGray2
                typeface = mainTypeFace
                position = XAxis.XAxisPosition.BOTTOM
                labelRotationAngle = 45f
            }
            binding.chartValue.apply {
                setExtraBottomOffset(10f)
                setExtraLeftOffset(10f)
                setDrawGridBackground(false)
                axisLeft.setDrawGridLines(false)
                xAxis.setDrawGridLines(false)
                setDrawBorders(false)
                setBorderWidth(3f)
                setNoDataText("No data")
                description = null
                legend.isEnabled = false
                fitScreen()
            }
            binding.chartValue.data = lineData
            binding.chartValue.invalidate()
        }
    }

    /**
     * Inner so it can read the binding for the chart height. data is the one-entry-per-day list
     * from drawLineChart, indexed by x.
     */
    inner class LineChartMarkerView(
        context: Context,
        private val data: List<ChartEntry>,
        private val isPercent: Boolean
    ) : MarkerView(
        context, R.layout.portfolio_charts_maker_view
    ) {
        private val tvContent: TextView = findViewById(R.id.tvContent)
        private val tvContentSymbol: TextView = findViewById(R.id.tvContent_symbol)
        private val tvDate: TextView = findViewById(R.id.tvDate)
        private val card: CardView = findViewById(R.id.chart_container)


        /**
         * For example, with a screen width of 1080, a marker width of 200 and posX 900, the gap of
         * 180 is under 300, so x becomes 700. With a chart height of 600, a marker height of 150
         * and posY 500, the gap of 100 is under 150, so y becomes 350.
         */
        override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
            val displayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels
            val height = binding.chartValue.height

            // Move the marker to the other side of the touch point near the right and bottom edges
            val x = if (width - posX < getWidth() * 1.5) posX - (getWidth()) else posX
            val y = if (height - posY < getHeight()) posY - (getHeight()) else posY
            card.background =
                ContextCompat.getDrawable(context, R.drawable.portfolio_card_shape)
            super.draw(canvas, x, y)
        }

        /**
         * Value entries are formatted as whole numbers and percent entries with formatPercent. The
         * date takes x as a day index, clamped to 0 through size - 1, and converts that entry's
         * millisecond time to seconds. For example, x = 3.0 with 7 entries reads data[3]. If data
         * is empty, x itself is treated as milliseconds.
         */
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            tvContent.text = if (!isPercent) NumberFormatter.format(
                BigDecimal(e!!.y.toDouble()), 0
            ) else NumberFormatter.formatPercent(e?.y)
            tvDate.text =
                if (data.isNotEmpty()) formatDate(data[min(
                    max(
                        e?.x?.toInt() ?: 0,
                        0
                    ), data.size - 1
                )].time / 1000) else formatDate(e!!.x.toLong() / 1000)
            super.refreshContent(e, highlight)
        }

        /**
         * Formats epoch seconds as month/day in the device's time zone, using the chronology that
         * chronologyForLocale returns for the default locale.
         */
        fun formatDate(time: Long): String {
            val instant = Instant.ofEpochSecond(time, 0)
            val time = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
            var formatFormat = "MM/dd"
            val thatFormat = DateTimeFormatter.ofPattern(formatFormat)
                .withChronology(chronologyForLocale(Locale.getDefault()))
            var testTime = thatFormat.format(time)
            return testTime ?: ""
        }
    }

    /**
     * Maps an x-axis value to a date label by clamping it to a valid index. For example, 8.0 with
     * 7 entries reads index 6, and -1.0 reads index 0.
     */
    class DateAxisFormatter(private val data: List<ChartEntry>) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float): String {
            val index = kotlin.math.min(kotlin.math.max(value.toInt(), 0), data.size - 1)
            val epochSecond = data[index].time / 1000
            val localTime = Instant.ofEpochSecond(epochSecond, 0)
            val time = ZonedDateTime.ofInstant(localTime, ZoneId.systemDefault())
            var formatFormat = "MM/dd"
            val thatFormat = DateTimeFormatter.ofPattern(formatFormat)
                .withChronology(chronologyForLocale(Locale.getDefault()))
            var testTime = thatFormat.format(time)
            return testTime
        }
    }

    /**
     * Returns empty text for every value, so data labels stay invisible.
     */
    class BlankAxisFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float): String {
            return ""
        }
    }

    /**
     * Going through toString keeps the float's printed digits; BigDecimal also parses the exponent
     * form Float.toString uses for large values, such as "1.0E7".
     */
    class ValueAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float): String =
            NumberFormatter.format(value.toString().toBigDecimal(), 0)
    }

    /**
     * Uses the same edge flipping as LineChartMarkerView, measured against the pie chart's height.
     */
    inner class PieChartMarkerView(
        context: Context,
    ) : MarkerView(
        context, R.layout.chart_card_view
    ) {
        private val tvCurrencyName: TextView = findViewById(R.id.tv_currency_name)
        private val tvAmount: TextView = findViewById(R.id.tv_amount)
        private val tvEquivalent: TextView = findViewById(R.id.tv_rial_equivalent)
        private val card: CardView = findViewById(R.id.chart_container)

        override fun draw(canvas: Canvas, posX: Float, posY: Float) {
            val displayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels
            val height = binding.chartAmountPercent.height

            // Move the marker to the other side of the touch point near the right and bottom edges
            val x = if (width - posX < getWidth() * 1.5) posX - (getWidth()) else posX
            val y = if (height - posY < getHeight()) posY - (getHeight()) else posY
            card.background = ContextCompat.getDrawable(context, R.drawable.portfolio_card_shape)
            super.draw(canvas, x, y)
        }

        /**
         * The cast throws ClassCastException for any entry other than a PieEntry, which the pie
         * chart's data provides. The card shows "name: percent" and hides the currency name and
         * rial equivalent fields.
         */
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            e as PieEntry
            tvAmount.text = "${e.label}: ${NumberFormatter.formatFloat(e.y)}"
            tvCurrencyName.visibility = View.GONE
            tvEquivalent.visibility = View.GONE
            super.refreshContent(e, highlight)
        }
    }
}
