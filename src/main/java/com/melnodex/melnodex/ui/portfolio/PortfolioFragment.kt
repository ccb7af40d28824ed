/*
 * Shows a portfolio screen with three parts: a pie chart and a percentage list of wallet holdings,
 * a line chart of how the portfolio amount changed, and dialogs for the add-to-portfolio request
 * flow. onViewCreated sends spinner and icon choices to PortfolioViewModel and subscribes to its
 * LiveData. Each emission is turned into MPAndroidChart datasets by setUpPieChartForWalletItems or
 * setUpAmountChangeChart, which read the view model's current quote to pick units and decimal
 * places. Errors are routed by the first character of the last word of their message: '2' opens a
 * confirmation dialog that can send the add request, and '1' on add-request errors shows a
 * localized server description. The font, list adapter and loading dialog are created before any
 * observer is registered, because the chart set-up code reads them.
 */
package com.melnodex.melnodex.ui.portfolio

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.melnodex.data.remote.utils.MelnodexResponseException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.chronologyForLocale
import com.melnodex.utils.observeEvent
import config.AppConfig
import databinding.FragmentPortfolioBinding
import dialogs.LoadingDialog
import com.melnodex.melnodex.ui.utils.formatDecimal
import com.melnodex.melnodex.ui.utils.formatPercent
import java.math.BigDecimal
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import com.melnodex.melnodex.models.WalletItemShort
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import portfolio.AmountPoint
import com.melnodex.melnodex.ui.DataBindingFragment as BindingFragment
import dagger.hilt.android.AndroidEntryPoint
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import portfolio.INDEX_RIAL
import portfolio.PieInfoAdapter
import portfolio.PieInfoItem

@AndroidEntryPoint(BindingFragment::class)
class PortfolioFragment : Hilt_PortfolioFragment<FragmentPortfolioBinding>(R.layout.fragment_portfolio) {

    /**
     * viewModels() scopes the view model to this fragment, so its LiveData outlives view
     * recreation while the fragment stays on the back stack.
     */
    private val viewModel: PortfolioViewModel by viewModels()
    /**
     * Built once per view in onViewCreated; toggleLoading shows or hides this same instance.
     */
    private lateinit var loadingDialog: AlertDialog
    /**
     * Cleared after the first pie chart set-up so the entry animation plays once per fragment
     * instance; it is not reset when the view is recreated.
     */
    private var isFirst = true
    private lateinit var mainTypeFace: Typeface

    /**
     * Holds the last dialog built by createAddRequestErrorDialog so onDestroyView can dismiss it
     * along with the view.
     */
    private var addErrorDialog: AlertDialog? = null

    /**
     * Kept as its own Lazy so onDestroyView can call isInitialized() without building the dialog.
     * Confirming sends the add request, cancelling pops this screen off the navigation stack, and
     * cancelable = false blocks dismissal by tapping outside.
     */
    private val addRequestDialogDelegate = lazy {
        DialogWindowUtils.createDialog(
            activity = requireActivity(),
            title = requireContext().getString(R.string.title_dialog_add_to_portfolio),
            message = requireContext().getString(R.string.msg_dialog_add_to_portfolio),
            positive = requireContext().getString(R.string.title_confirmation),
            negative = requireContext().getString(R.string.cancel_order),
            onPositive = { viewModel.sendAddRequest() },
            onNegative = { findNavController().popBackStack() },
            cancelable = false
        )
    }
    private val addRequestDialog by addRequestDialogDelegate

    /**
     * Created per view with viewLifecycleOwner; both the pie set-up and showAllWalletItems submit
     * lists to it.
     */
    private lateinit var pieInfoAdapter: PieInfoAdapter

    /**
     * Injected by Hilt before onViewCreated runs; here it only supplies the language that picks
     * the chart font.
     */
    @Inject
    lateinit var prefs: AppPreferenceManager

    override fun onDestroyView() {
        addErrorDialog?.dismiss()
        // Reading addRequestDialog directly would build the lazy dialog through requireActivity()
        // just to dismiss it; the isInitialized check touches it only if it already exists, so no
        // open dialog outlives the view.
        if (addRequestDialogDelegate.isInitialized()) addRequestDialog.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so the dialog follows the view rather than the fragment.
        loadingDialog =
            LoadingDialog.create(requireContext(), layoutInflater, viewLifecycleOwner, false)
        pieInfoAdapter = PieInfoAdapter(viewLifecycleOwner)
        binding.amountPercetList.adapter = pieInfoAdapter
        binding.setTitle(getString(R.string.title_percent))
        // Only the notification item is consumed; returning false leaves other menu items
        // unhandled here.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_notification -> {
                    findNavController().navigate(R.id.action_portfolio_to_notification)
                    true
                }
                else -> false
            }
        }
        binding.txtShowAllWalletItems.setOnClickListener {
            showAllWalletItems(binding)
        }
        // The adapter's item id, not the position, is forwarded as the period; when nothing is
        // selected the period falls back to 0.
        binding.spPeriod.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.setPeriod(id.toInt())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                viewModel.setPeriod(0)
            }
        }
        // Same rule as the period spinner: the item id becomes the type, and 0 is used when
        // nothing is selected.
        binding.spType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.setType(id.toInt())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                viewModel.setType(0)
            }
        }
        // Each quote icon carries the current quote as its tag, set by the quote observer; a click
        // writes that tag back into viewModel.quote. A tag that is not an Int makes the cast
        // throw.
        binding.imgAmount.setOnClickListener {
            it?.let { v ->
                viewModel.quote.value = v.tag as Int
            }
        }
        binding.imgAmountChange.setOnClickListener {
            it?.let { v ->
                viewModel.quote.value = v.tag as Int
            }
        }
        binding.imgAssetPercentChange.setOnClickListener {
            it?.let { v ->
                viewModel.quote.value = v.tag as Int
            }
        }
        binding.imgAssetChange.setOnClickListener {
            it?.let { v ->
                viewModel.quote.value = v.tag as Int
            }
        }
        val currentLang = prefs.getLanguage(requireActivity())
        // For "fa" the bundled iran_yekan_medium font is loaded, through Resources.getFont on API
        // 26 and up and ResourcesCompat below it. The !! turns a failed compat load into an
        // exception. Every other language uses Typeface.DEFAULT. This must run before the
        // observers below, because the chart set-up reads mainTypeFace.
        mainTypeFace = if (currentLang == "fa") if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) requireActivity().resources.getFont(
            R.font.iran_yekan_medium
        ) else ResourcesCompat.getFont(
            requireContext(), R.font.iran_yekan_medium
        )!! else Typeface.DEFAULT

        // Each new wallet list rebuilds both the pie chart and the percentage list.
        viewModel.walletItems.observe(viewLifecycleOwner) {
            setUpPieChartForWalletItems(it)
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            toggleLoading(it)
        }
        viewModel.amountChanges.observe(viewLifecycleOwner) {
            setUpAmountChangeChart(it)
        }
        // The emitted Int is stored as the tag of all four icons and also drawn as their image
        // resource, keeping the four icons in step.
        viewModel.quote.observe(viewLifecycleOwner) {
            viewModel.quote.value?.let { quote ->
                binding.imgAmount.tag = quote
                binding.imgAmountChange.tag = quote
                binding.imgAssetPercentChange.tag = quote
                binding.imgAssetChange.tag = quote
                binding.imgAmount.setImageResource(it)
                binding.imgAmountChange.setImageResource(it)
                binding.imgAssetPercentChange.setImageResource(it)
                binding.imgAssetChange.setImageResource(it)
            }
        }
        viewModel.headerTitle.observe(viewLifecycleOwner) {
            binding.txtHeaderTitle.text = getString(it)
        }
        // Keeps the period spinner showing the view model's period, for example after the view is
        // recreated.
        viewModel.selectedPeriod.observe(viewLifecycleOwner) {
            binding.spPeriod.setSelection(it)
        }
        viewModel.walletItemsCount.observe(viewLifecycleOwner) {
            // The show-all link appears only when there are more than three wallet items: a count
            // of 3 hides it, and 4 shows it.
            binding.txtShowAllWalletItems.visibility = if (it > 3) View.VISIBLE else View.GONE
        }
        // chartError only triggers the error display; the error itself comes from portfolioError,
        // which the next observer also sends through handleRequestError.
        viewModel.chartError.observe(viewLifecycleOwner) {
            if (it) observeErrors(viewModel.portfolioError)
        }
        viewModel.portfolioError.observe(viewLifecycleOwner) {
            handleRequestError(it)
        }
        viewModel.walletError.observe(viewLifecycleOwner) {
            if (it) {
                observeErrors(viewModel.walletItemsError)
            }
        }
        // showEmpty and hideEmpty are separate flags; a false value on either leaves the empty
        // text as it is.
        viewModel.showEmpty.observe(viewLifecycleOwner) {
            if (it) binding.txtEmpty.visibility = View.VISIBLE
        }
        viewModel.hideEmpty.observe(viewLifecycleOwner) {
            if (it) binding.txtEmpty.visibility = View.GONE
        }
        viewModel.addRequestSuccess.observeEvent(viewLifecycleOwner) {
            UiUtils.showMessage(
                requireContext(),
                getString(R.string.title_portfolio_add_request_successfully),
                binding.root
            )
        }

        // The last space-separated word of the message acts as a code. If it starts with '1' and
        // the error carries a description map, that text is shown in a dialog; a message ending in
        // "... 1040" takes this path. Any other code goes to observeErrorEvents. A '1' code
        // without a description shows nothing.
        viewModel.addRequestError.observeEvent(viewLifecycleOwner) { error ->
            if (error.message?.substringAfterLast(' ')?.firstOrNull() == '1') {
                if ((error as? MelnodexResponseException)?.description != null) {
                    val description = (error as MelnodexResponseException).description!!

                    // falls back to the English text when the current language is missing
                    val desc = description[requireContext().getString(R.string.language_id)]
                        ?: description["en"]

                    // desc!! throws if neither the current language nor "en" has an entry in the
                    // description map.
                    val dialog = createAddRequestErrorDialog(desc!!)
                    dialog.show()
                }
            } else observeErrorEvents(viewModel.addRequestError)
        }
    }

    private fun handleRequestError(e: Throwable) {

        // Uses the same last-word rule as add-request errors. A code starting with '2', such as
        // "... 2001", opens the add-to-portfolio confirmation. Anything else, including a null
        // message or one without a space-separated code, goes to observeErrors.
        when (e.message?.substringAfterLast(' ')?.firstOrNull()) {
            '2' -> {
                addRequestDialog.show()
            }
            else -> {
                observeErrors(viewModel.portfolioError)
            }
        }
    }

    /**
     * Builds the pie only from items worth at least 1000 in rial equivalent, then fills the
     * percentage list with every item, whatever its amount.
     */
    private fun setUpPieChartForWalletItems(items: List<WalletItemShort>) {

        binding.chartWallet.apply {
            legend.resetCustom()

            val walletListItemTextColor =
                ContextCompat.getColor(requireContext(), R.color.color_primary_dark)
            val grayColor =
                ContextCompat.getColor(requireContext(), R.color.chart_silver)

            val chartDataSet = ArrayList<PieEntry>()

            items.forEach {
                // Items with a null rialEquivalent or one below 1000 get no slice: 999 is dropped
                // and 1000 is kept. The item itself is stored as the entry's data so PieMarkerView
                // can read it back.
                it.rialEquivalent?.let { amount ->
                    if (amount >= BigDecimal.valueOf(1000))
                        chartDataSet.add(PieEntry(amount.toFloat(), it.currency?.name, it))
                }
            }

            val pieSet = PieDataSet(chartDataSet, getString(R.string.wallet_amount))

            val colors: MutableList<Int> = ArrayList()
            items.forEach { item ->
                val amount = item.rialEquivalent
                if (amount != null && amount >= BigDecimal.valueOf(1000))
                    // Colors pass through the same amount filter. The stored hex has no leading
                    // '#', so "FF8800" is parsed as "#FF8800"; parseColor throws on malformed hex.
                    item.color?.let { colors.add(android.graphics.Color.parseColor("#${item.color}")) }
            }

            pieSet.colors = colors

            pieSet.xValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE
            pieSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            // Slice values are not drawn on the chart; amounts are shown through the marker and
            // the percentage list instead.
            pieSet.setDrawValues(false)

            pieSet.setValueTextSize(12f)
            pieSet.valueTextColor = walletListItemTextColor
            pieSet.valueLineColor = walletListItemTextColor
            // Recomputes the set's bounds after its properties change, before it is wrapped in
            // PieData.
            pieSet.notifyDataSetChanged()
            pieSet.calcMinMax()

            val size = pieSet.entryCount
            val data = PieData(pieSet)

            this.setData(data)
            setCenterTextOffset(10f, -100f)

            // The marker receives the quote as it is now, defaulting to INDEX_RIAL, plus
            // getWalletItemPercent to turn an amount into percent text. A later quote change
            // reaches the marker only when the pie is rebuilt.
            setMarker(
                PieMarkerView(
                    requireContext(), viewModel.quote.value ?: INDEX_RIAL,
                    viewModel::getWalletItemPercent
                )
            )

            if (isFirst) {
                animateY(1400, Easing.EasingOption.EaseInOutCubic)
                isFirst = false
            }

            setHoleColor(Color.TRANSPARENT)
            setTransparentCircleColor(grayColor)

            setCenterTextOffset(0f, 0f)

            dragDecelerationFrictionCoef = 0.99f

            legend.form = Legend.LegendForm.SQUARE
            legend.textColor = walletListItemTextColor

            // With no slice at all, the whole wallet card is hidden.
            if (size == 0)
                binding.containerWallet.visibility = View.GONE

            description = null
            centerText = requireActivity().getString(R.string.wallet_amount)
            setCenterTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            legend.isEnabled = false
            holeRadius = 70f
            setCenterTextRadiusPercent(88f)

            this.setDrawEntryLabels(false) //to not show labels in the inside of chart
            invalidate()
        }

        val pieItems: MutableList<PieInfoItem> = ArrayList()
        items.forEach {
            addPieItem(pieItems, it)
        }

        // Every item is listed only when there are at most four. With five items, only the first
        // three are submitted and the show-more flag is set; showAllWalletItems later submits them
        // all.
        if (pieItems.size > 4) {
            pieInfoAdapter.submitList(pieItems.subList(0, 3))
            binding.setShowMore(true)
        } else {
            pieInfoAdapter.submitList(pieItems)
            binding.setShowMore(false)
        }
    }

    /**
     * A missing symbol becomes an empty name, and a missing rialEquivalent counts as zero when the
     * view model computes the percent.
     */
    private fun addPieItem(list: MutableList<PieInfoItem>, item: WalletItemShort) {
        list.add(
            PieInfoItem(
                color = "#${item.color}",
                name = item.currency?.symbol ?: "",
                amount = viewModel.getWalletItemPercent(item.rialEquivalent ?: BigDecimal.ZERO)
            )
        )
    }

    private fun toggleLoading(it: Boolean) {
        // hide() keeps the dialog instance, so the same dialog is shown again on the next loading
        // state.
        if (it) loadingDialog.show() else loadingDialog.hide()
    }

    private fun setUpAmountChangeChart(points: List<AmountPoint>?) {
        // A null or empty list returns early and leaves the previously drawn chart in place.
        if (points == null || points.isEmpty()) return
        val chartAmountChange = binding.chartAmountChange

        val chartCompleteData = arrayListOf<PortfolioCompleteData>()
        // Points are placed at x equal to their index, not their date, so they are evenly spaced;
        // three points get x values 0, 1 and 2. The date is kept beside each point so the axis
        // formatter and marker can map x back to it.
        points.forEachIndexed { index, entry ->
            chartCompleteData.add(
                PortfolioCompleteData(index.toFloat(), entry.amount.toFloat(), entry.date)
            )
        }

        // The formatter and marker share one list, so axis labels and tooltip dates come from the
        // same points.
        chartAmountChange.xAxis.valueFormatter = DateAxisFormatter(chartCompleteData)
        chartAmountChange.setMarker(
            ChartMarkerView(
                requireContext(), false, viewModel.quote.value ?: INDEX_RIAL, chartCompleteData
            )
        )

        val lineColor = ContextCompat.getColor(requireContext(), R.color.color_primary_dark)
        val colorAxisTextColor = ContextCompat.getColor(requireContext(), R.color.gray2)

        val values = ArrayList<Entry>()
        chartCompleteData.forEach {
            values.add(BarEntry(it.getXValue(), it.getYValue()))
        }

        val set1 = LineDataSet(values, getString(R.string.title_chart_amount))
        set1.color = lineColor
        set1.setCircleColor(Color.BLACK)
        set1.disableDashedLine()
        set1.setDrawVerticalHighlightIndicator(true)
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.setDrawFilled(true)
        set1.setCircleColor(lineColor)
        set1.fillColor = lineColor

        val data = LineData(set1)

        // Blanks the per-point value labels; values are read through the marker instead.
        data.setValueFormatter(BlankValueFormatter())
        data.notifyDataChanged()
        data.setValueTextColor(lineColor)
        data.calcMinMax()

        chartAmountChange.axisLeft.apply {
            valueFormatter =
                ValueAxisFormatter(
                    viewModel.quote.value ?: INDEX_RIAL
                )
            isGranularityEnabled = true
            // Resetting the minimum here and the maximum below lets the axis rescale to the new
            // data instead of keeping bounds from an earlier set.
            resetAxisMinimum()
            textColor = colorAxisTextColor
            typeface = mainTypeFace
            resetAxisMaximum()
            isEnabled = true
        }

        chartAmountChange.axisRight.isEnabled = false
        chartAmountChange.xAxis.apply {
            textColor = colorAxisTextColor
            typeface = mainTypeFace
            position = XAxis.XAxisPosition.BOTTOM
            labelRotationAngle = 45f
        }

        chartAmountChange.apply {
            setExtraBottomOffset(10f)
            setDrawGridBackground(false)
            axisLeft.setDrawGridLines(true)
            xAxis.setDrawGridLines(true)
            setDrawBorders(false)
            setBorderWidth(3f)
            setNoDataText("No data")
            description = null
            legend.isEnabled = false
            // fitScreen resets any zoom before the new data is set.
            fitScreen()
            setData(data)
            invalidate()
        }
    }

    private fun setUpBarChart(
        points: List<AmountPoint>, chart: BarChart, hasPercent: Boolean
    ) {
        val chartCompleteData = arrayListOf<PortfolioCompleteData>()
        points.forEachIndexed { index, entry ->
            chartCompleteData.add(
                PortfolioCompleteData(index.toFloat(), entry.amount.toFloat(), entry.date)
            )
        }

        chart.xAxis.valueFormatter = DateAxisFormatter(chartCompleteData)
        chart.setMarker(
            ChartMarkerView(
                requireContext(), hasPercent, viewModel.quote.value ?: INDEX_RIAL, chartCompleteData
            )
        )

        val values = ArrayList<BarEntry>()
        val barColors = ArrayList<Int>()

        val colorAxisTextColor = ContextCompat.getColor(requireContext(), R.color.gray2)
        val colorPositive =
            ContextCompat.getColor(requireContext(), R.color.chart_positive)
        val colorNegative =
            ContextCompat.getColor(requireContext(), R.color.chart_negative)

        chartCompleteData.forEach {
            values.add(BarEntry(it.getXValue(), it.getYValue()))
            barColors.add(if (it.getYValue() >= 0) colorPositive else colorNegative)
        }

        val set1 = BarDataSet(values, "")

        set1.colors = barColors
        set1.setValueTextColors(barColors)
        set1.highLightColor = Color.WHITE
        set1.notifyDataSetChanged()

        val data = BarData(set1)

        data.setValueFormatter(BlankValueFormatter())
        data.notifyDataChanged()
        data.calcMinMax()

        chart.axisLeft.apply {
            valueFormatter =
                ValueAxisFormatter(
                    viewModel.quote.value ?: INDEX_RIAL
                )
            isGranularityEnabled = true
            resetAxisMinimum()
            textColor = colorAxisTextColor
            typeface = mainTypeFace
            isEnabled = true
            spaceBottom = 30f
        }

        chart.axisRight.isEnabled = false
        chart.xAxis.apply {
            textColor = colorAxisTextColor
            typeface = mainTypeFace
            position = XAxis.XAxisPosition.BOTTOM
            labelRotationAngle = 45f
        }

        chart.apply {
            setExtraBottomOffset(10f)
            setDrawGridBackground(false)
            axisLeft.setDrawGridLines(true)
            xAxis.setDrawGridLines(true)
            setDrawBorders(false)
            setNoDataText("No data")
            description = null
            legend.isEnabled = false
            fitScreen()
            setData(data)
            invalidate()
        }
    }

    /**
     * Rebuilds the list from the view model's current wallet items, without the 1000 filter or the
     * three-item cut, and clears the show-more flag. A null or empty list leaves the adapter
     * unchanged.
     */
    private fun showAllWalletItems(binding: FragmentPortfolioBinding) {
        val list = mutableListOf<PieInfoItem>()
        viewModel.walletItems.value?.let {
            it.forEach {
                addPieItem(list, it)
            }
        }
        if (list.size > 0) {
            pieInfoAdapter.submitList(list)
            binding.setShowMore(false)
        }
    }

    /**
     * The negative label is empty and its action does nothing; confirming pops this screen. The
     * dialog is saved in addErrorDialog so onDestroyView can dismiss it.
     */
    private fun createAddRequestErrorDialog(description: String): AlertDialog {
        return DialogWindowUtils.createDialog(
            activity = requireActivity(),
            title = requireContext().getString(R.string.error_main),
            message = description,
            positive = requireContext().getString(R.string.title_confirmation),
            negative = "",
            onPositive = { findNavController().popBackStack() },
            onNegative = { },
            cancelable = false
        ).also { addErrorDialog = it }
    }

    /**
     * Tooltip for a touched pie slice. It reads the WalletItemShort stored in the entry, and as an
     * inner class it can measure its position against chartWallet's height.
     */
    @SuppressLint("ViewConstructor")
    private inner class PieMarkerView(
        context: Context,
        private val quote: Int,
        private val percent: (BigDecimal) -> String
    ) : MarkerView(context, R.layout.chart_card_view) {

        private val tvCurrencyName: TextView =
            findViewById(R.id.tv_currency_name)
        private val tvAmount: TextView =
            findViewById(R.id.tv_amount)
        private val tvEquivalent: TextView =
            findViewById(R.id.tv_rial_equivalent)
        private val card: CardView =
            findViewById(R.id.chart_container)

        override fun draw(canvas: Canvas, posX: Float, posY: Float) {
            // shift the marker so it stays inside the screen width and the chart height
            val displayMetrics = resources.displayMetrics
            // X is checked against the screen width, not the chart. With a 1080 px screen, a 200
            // px marker and posX 800, the 280 px left over is under 300, so the marker is drawn at
            // 600. For Y, a chart height of 500, a 150 px marker and posY 400 leave 100, so it
            // moves up to 250.
            val newPosX = when {
                displayMetrics.widthPixels - posX < width * 1.5 -> posX - width
                else -> posX
            }
            val newPosY = when {
                binding.chartWallet.height - posY < height -> posY - height
                else -> posY
            }
            // The card background is set again on every draw.
            card.background = ContextCompat.getDrawable(context, R.drawable.portfolio_card_shape)
            super.draw(canvas, newPosX, newPosY)
        }

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            // The cast depends on the entry data set in setUpPieChartForWalletItems; any other
            // entry type would throw.
            val data = (e as PieEntry).data as WalletItemShort

            // AppConfig decides whether the toman or the rial symbol is printed.
            val tomanSymbol = if (AppConfig.isTomanActive()) context.getString(R.string.toman_symbol)
            else context.getString(R.string.rial_symbol)

            // Rial quotes are printed with no decimals, and every other quote with two.
            val decimalPlace = if (quote == INDEX_RIAL) 0 else 2

            tvCurrencyName.text =
                context.getString(R.string.label_chart_symbol, data.currency?.symbol)
            // The text comes from the percent function passed in; a null rialEquivalent leaves the
            // field empty.
            tvAmount.text = data.rialEquivalent?.let { percent.invoke(it) }
            tvEquivalent.text = context.getString(
                R.string.label_chart_equivalent, formatDecimal(data.rialEquivalent ?: BigDecimal.ZERO, decimalPlace), tomanSymbol
            )

            // Currency id 2 hides the equivalent line; every other currency shows it.
            if (data.currency?.id == 2L) tvEquivalent.visibility = View.GONE
            else tvEquivalent.visibility = View.VISIBLE

            super.refreshContent(e, highlight)
        }
    }

    /**
     * Tooltip for the amount chart. hasPercent chooses between a percent value with no unit and a
     * two-decimal amount with a unit.
     */
    private inner class ChartMarkerView(
        private val c: Context,
        private val hasPercent: Boolean,
        private val quote: Int,
        private val data: List<PortfolioCompleteData>
    ) : MarkerView(c, R.layout.portfolio_charts_maker_view) {

        private val tvContent: TextView = findViewById(R.id.tvContent)
        private val tvDate: TextView = findViewById(R.id.tvDate)
        private val tvContentSymbol: TextView = findViewById(R.id.tvContent_symbol)
        private val card: CardView = findViewById(R.id.chart_container)

        override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
            // shift the marker so it stays inside the screen width and the chart height
            val displayMetrics = resources.displayMetrics
            val newPosX = when {
                displayMetrics.widthPixels - posX < width * 1.5 -> posX - width
                else -> posX
            }
            val newPosY = when {
                binding.chartAmountChange.height - posY < height -> posY - height
                else -> posY
            }
            card.background = ContextCompat.getDrawable(context, R.drawable.portfolio_card_shape)
            super.draw(canvas, newPosX, newPosY)
        }

        override fun refreshContent(e: Entry, highlight: Highlight?) {

            // The unit is million rial for INDEX_RIAL and dollar for any other quote.
            val symbol =
                when (quote) {
                    INDEX_RIAL -> c.getString(R.string.million_rial_type)
                    else -> c.getString(R.string.dollar_type)
                }

            // x is an index, so it is clamped into the list and the stored epoch seconds are
            // formatted; x 7.6 with five points reads index 4. Only an empty list makes e.x itself
            // be read as epoch seconds.
            tvDate.text =
                if (data.isNullOrEmpty()) formatDate(e.x.toLong()) else
                    formatDate(
                        data[min(max(e.x.toInt(), 0), data.size - 1)]
                            .getXFormattedDate()
                    )
            // The float is turned into text before BigDecimal, so 0.1f becomes exactly 0.1 rather
            // than its long binary expansion.
            tvContent.text = if (hasPercent) formatPercent(e.y) else formatDecimal(
                BigDecimal(e.y.toString()), 2
            )
            tvContentSymbol.text = if (hasPercent) "" else symbol

            super.refreshContent(e, highlight)
        }

        /**
         * Reads epoch seconds, converts them to the device time zone, and prints month/day in the
         * chronology that chronologyForLocale picks for the default locale.
         */
        private fun formatDate(dateLong: Long): String {
            val instant = Instant.ofEpochSecond(dateLong, 0)
            val localDate = instant.atZone(ZoneId.systemDefault())
            val formatter = DateTimeFormatter.ofPattern("MM/dd")
            return formatter.withChronology(chronologyForLocale(Locale.getDefault()))
                .format(localDate) ?: ""
        }
    }

    private class DateAxisFormatter(private val data: List<PortfolioCompleteData>) : IAxisValueFormatter {

        override fun getFormattedValue(value: Float): String {
            // Axis values are indices. Negatives clamp to 0 and values past the end clamp to the
            // last point: -0.3 reads index 0, and 9.2 with four points reads index 3.
            val position = min(max(value.toInt(), 0), data.size - 1)
            val dateLong: Long = data[position].getXFormattedDate()
            val instant = Instant.ofEpochSecond(dateLong, 0)
            val localDate = instant.atZone(ZoneId.systemDefault())
            val formatter = DateTimeFormatter.ofPattern("MM/dd")
            return formatter.withChronology(chronologyForLocale(Locale.getDefault()))
                .format(localDate)
        }
    }

    /**
     * Returns an empty label for every value, so no numbers are drawn over the points.
     */
    private class BlankValueFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float): String {
            return ""
        }
    }

    private class ValueAxisFormatter(private val quote: Int) : IAxisValueFormatter {
        override fun getFormattedValue(value: Float): String {
            // Rial axes show whole numbers and other quotes two decimals. The float goes through
            // its string form so the decimal text is not a long binary expansion.
            val decimalPlace = if (quote == INDEX_RIAL) 0 else 2
            return formatDecimal(BigDecimal(value.toString()), decimalPlace)
        }
    }

    /**
     * One chart point: x is its index, y its amount as a float, and xFormattedDate its date in
     * epoch seconds, which the date formatters read.
     */
    private data class PortfolioCompleteData(
        private val xValue: Float,
        private val yValue: Float,
        private val xFormattedDate: Long
    ) {
        fun getXFormattedDate() = xFormattedDate
        fun getXValue() = xValue
        fun getYValue() = yValue
    }
}
