/*
 * Runs the trading screen for one currency pair. It loads the pair from navigation arguments and
 * splits the activity-scoped view model's order book into buy and sell lists for two recycler
 * adapters. Before opening confirmation, it checks a buy or sell order against the best price on
 * the opposite side. Results from the pair picker and the PIN screen come back through the current
 * back stack entry's saved state handle in onResume, and most other changes arrive as LiveData
 * values or one-shot events from BuySellViewModel. A two-page pager shows open orders and assets.
 * A fold-out panel shows either a web chart page or a line chart that loadChart builds from detail
 * history.
 */
package com.melnodex.melnodex.ui.buysell

import adapters.FragmentsPagerAdapter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import buysell.BuySellFragmentArgs
import common.ChartPoint
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.OrderBookItem
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.adapters.OrderBookListAdapter
import com.melnodex.melnodex.ui.buysell.assets.AssetsFragment
import com.melnodex.melnodex.ui.utils.HasTitle
import com.melnodex.melnodex.ui.utils.formatDecimal
import com.melnodex.melnodex.ui.utils.formatPercent
import com.melnodex.utils.forDateFormat
import com.melnodex.utils.observeEvent
import config.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import com.melnodex.melnodex.models.NavDetail
import com.github.mikephil.charting.formatter.ValueFormatter
import databinding.FragmentBuyAndSellBinding
import dialogs.LoadingDialog
import helpers.startTapTargetSequence
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import errors.OrderError
import androidx.navigation.ActionOnlyNavDirections
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils

/**
 * Hilt generates Hilt_BuySellFragment on top of DataBindingFragment, so binding here is the
 * FragmentBuyAndSellBinding inflated from fragment_buy_and_sell.
 */
@AndroidEntryPoint(DataBindingFragment::class)
class BuySellFragment : Hilt_BuySellFragment<FragmentBuyAndSellBinding>(R.layout.fragment_buy_and_sell) {
    /**
     * Supplies the language code that picks the chart font, and the map of walkthroughs already
     * shown that isFirstVisit reads and writes.
     */
    @Inject
    lateinit var prefs: AppPreferenceManager

    /**
     * Scoped to the activity, so its values such as isBuy, inputPrice and the split order lists
     * outlive this fragment's view and remain when the user navigates away and back.
     */
    private val viewModel: BuySellViewModel by activityViewModels()

    private val args: BuySellFragmentArgs by navArgs()

    /**
     * Both adapters are rebuilt in setupAdapters for each new view and set to null in
     * onDestroyView; every use goes through ?., so a late callback after teardown does nothing.
     */
    private var buysAdapter: OrderBookListAdapter? = null
    private var sellsAdapter: OrderBookListAdapter? = null

    private lateinit var pageAdapter: FragmentsPagerAdapter
    /**
     * Set to true just before navigating to the authentication screen, so the next onResume knows
     * to listen for the PIN result.
     */
    private var isFromBuySell = false
    /**
     * True only while a pull-to-refresh is running; the onRefreshed event stops the spinner only
     * in that case.
     */
    private var wantRefresh: Boolean = false

    /**
     * Any pending run of the runnable is removed in both onStop and onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { hideShimmerViews() }

    /**
     * Selects whether open-order refreshes cover every pair (SHOW_ALL) or only the current pair;
     * each resume resets it to HIDE_OTHERS, and cancelType changes it.
     */
    private var showAllOrdersState: ShowAllOrdersState = ShowAllOrdersState.HIDE_OTHERS

    /**
     * Assigned in onViewCreated and read by loadChart for the axis labels, so a chart can only be
     * built after the view exists.
     */
    private lateinit var mainTypeFace: Typeface
    /**
     * Selects which sides of the order book are visible and how many rows each side shows.
     */
    private var orderBookState: OrderState = OrderState.ALL_ORDERS

    private var tapTargetSequence: TapTargetSequence? = null
    private var objectAnimator: ObjectAnimator? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Collects validation messages, joined by newlines, for the dialog. It is cleared before each
     * validation, after the dialog is shown, and whenever the order type changes.
     */
    private var errorMassage = ""
    /**
     * Lets loadChart reset zoom with fitScreen only for the first chart, so later reloads keep the
     * user's zoom.
     */
    private var isFirstRenderingChart = true

    override fun onResume() {
        super.onResume()
        // The key matches GET_RESULT_FOR_CHANGE_PAIRS. The result is read as Serializable, removed
        // so a later resume does not deliver it again, and parsed in onPairIdSelected. The previous
        // resume's observer is dropped first.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<Serializable>(GET_RESULT_FOR_CHANGE_PAIRS)
                .apply { removeObservers(viewLifecycleOwner) }
                .observe(viewLifecycleOwner) {
                    handle.remove<Serializable>(GET_RESULT_FOR_CHANGE_PAIRS)
                    it.onPairIdSelected()
                }
        }
        // isFromBuySell is set only when navigating to the PIN screen. On return, a true
        // SUCCESS_PIN_CODE result submits the pending order, and the flag is cleared so this
        // registration runs once per trip.
        if (isFromBuySell) {
            isFromBuySell = false
            findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
                handle.getLiveData<Boolean>("SUCCESS_PIN_CODE")
                    .observe(viewLifecycleOwner) { if (it) viewModel.submitOrder() }
                handle.remove<Boolean>("SUCCESS_PIN_CODE")
            }
        }
        // Applies the saved orderBookState again to the freshly bound views and trims the lists to
        // match.
        updateOrderTabs()
        showAllOrdersState = ShowAllOrdersState.HIDE_OTHERS
        viewModel.updateUserLoggedIn()
    }

    override fun onStart() {
        super.onStart()
        // The && order matters: isFirstVisit records the visit as a side effect, so it runs only
        // for authenticated users, and a signed-out visit does not use up the walkthrough.
        if (viewModel.isAuthenticated() && isFirstVisit()) {
            // The sequence is kept so onDestroyView can cancel it if the view goes away
            // mid-walkthrough.
            tapTargetSequence = startTapTargetSequence(
                requireActivity(),
                TapTarget.forView(
                    binding.imgExchange,
                    getString(R.string.message_show_case_ic_go_to_change_pairs),
                ),
                TapTarget.forView(
                    binding.chartBtn,
                    getString(R.string.message_show_case_ic_go_to_chart_buy_sell),
                ),
                TapTarget.forView(
                    binding.llOrderBookState,
                    getString(R.string.message_show_case_ic_selection_show_list_buy_sell),
                ).tintTarget(false),
                TapTarget.forView(
                    binding.tvGoToDeposit,
                    getString(R.string.message_show_case_ic_go_to_deposit_buy_sell),
                ),
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Only hides the dialog; the instance is reused when the fragment starts again and dropped
        // in onDestroyView.
        loadingDialog?.hide()
        handler.removeCallbacks(runnable)
        // The keyboard is closed only when some view in the activity holds focus, because
        // hideKeyboard needs that view.
        val currentView = requireActivity().currentFocus
        if (currentView != null) {
            UiUtils.hideKeyboard(requireContext(), currentView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // A language code of "fa" selects the bundled font; any other value keeps the system
        // default.
        val defaultTypeFace = prefs.getLanguage(requireActivity())
        mainTypeFace = if (defaultTypeFace == "fa") {
            // Resources.getFont exists only from API 26; older devices load the font through
            // ResourcesCompat, and !! asserts that the font resource is present.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requireActivity().resources.getFont(R.font.iran_yekan_medium)
            } else {
                ResourcesCompat.getFont(requireContext(), R.font.iran_yekan_medium)!!
            }
        } else {
            Typeface.DEFAULT
        }

        // The enter transition waits until the view has been posted once, that is, after the first
        // layout pass, so shared elements have their final size.
        postponeEnterTransition()
        view.post { startPostponedEnterTransition() }
        setupProgressDialog()
        setupAdapters()
        // The refresh icon spins once every 2 s with no end. It starts in refreshOpenOrders, is
        // paused when open orders load and is cancelled with the view.
        objectAnimator = ObjectAnimator.ofFloat(binding.imgRefresh, View.ROTATION, 0f, 360f).also { animator ->
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.RESTART
            animator.interpolator = LinearInterpolator()
            animator.duration = 2000L
            // Pausing sets the play time back to 0, so the icon snaps back to its 0° angle instead
            // of freezing mid-turn.
            animator.addPauseListener(object : Animator.AnimatorPauseListener {
                override fun onAnimationPause(animation: Animator) {
                    animator.currentPlayTime = 0L
                }

                override fun onAnimationResume(animation: Animator) {}
            })
        }
        // The view model is copied to a local because inside with(binding) the name viewModel
        // refers to the binding's variable, which is being assigned on the next line.
        val model = viewModel
        with(binding) {
            viewModel = model
            orderType = getString(R.string.order_type_limit)
            melnodexMainToolBar.threeEndImageView.setOnClickListener { model.requestChangePair() }
            // Tapping the current price copies the pair's buy price into the price field, divided
            // by priceDivider with HALF_EVEN rounding; for example, 125000 with a divider of 10
            // becomes 12500.
            currentPrice.setOnClickListener { model.mainPair.value?.buy?.let { model.setInputPrice(it.divide(priceDivider, RoundingMode.HALF_EVEN)) } }
            chartBtn.setOnClickListener { openChart(model) }
            btnMenu.setOnClickListener { openMenu(model) }
            imgOrderInfo.setOnClickListener { openOrderInfo(model) }
            txtOrderType.setOnClickListener { openOrdersType(model) }
            imgOrderListStateAll.setOnClickListener { onAllOrdersClicked() }
            imgOrderListStateBuys.setOnClickListener { onBuyOrdersClicked() }
            imgOrderListStateSells.setOnClickListener { onSellOrdersClicked() }
            imgHistory.setOnClickListener { history(model) }
            imgRefresh.setOnClickListener { refreshOpenOrders() }
            setupTabs()
            // Must run after onCreate has set isBuy, because setupToggle reads it with !!.
            model.setupToggle()
            // Opening the panel hides the open button and asks for the base currency's history;
            // the result arrives through detailHistoryInfo and is drawn by loadChart.
            rlShowChart.setOnClickListener {
                rlShowChart.visibility = View.GONE
                chartIncludedView.root.visibility = View.VISIBLE
                model.pair.value?.let { model.loadDetailHistoryInfo(it.base.id) }
            }
            chartIncludedView.closeChart.setOnClickListener { hideChart(chartIncludedView.root) }
            configureWebView()
            configureRangeBar(model)
            // Starts at 1 and is replaced in onCurrencyPairChanged once the pair is known.
            priceDivider = BigDecimal.ONE
        }
        binding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_primary
            )
        )
        // Each pull reloads the order book through refreshOrderBook; the spinner stops on
        // onRefreshed, on orderBookError, or at once when no pair is loaded.
        binding.refreshLayout.setOnRefreshListener { refreshOrderBook() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        // Starts loading the pair named in the arguments; pair observers are registered below in
        // observeViewModels, and LiveData delivers the latest value to them on registration.
        viewModel.loadPair(args.currencyPairId)
        val orderBookItem = args.orderBookItem
        if (orderBookItem != null) {
            // Kotlin == on BigDecimal uses equals, which also compares scale, so only an input
            // exactly equal to BigDecimal.ZERO counts as empty; 0.00 would not, and the row price
            // would not be copied.
            if (viewModel.inputPrice.value ==
                BigDecimal.ZERO
            ) {
                // If the pair is not set yet, the quote id check fails and the row price is used
                // unchanged.
                val itemPrice = if (viewModel.pair.value?.quote?.id == 2L &&
                    AppConfig.isTomanActive()
                ) {
                    orderBookItem.price.divide(
                        BigDecimal.valueOf(10),
                        RoundingMode.HALF_EVEN
                    )
                } else {
                    orderBookItem.price
                }
                // copy keeps every other field of the order book row and replaces only the price.
                val item = orderBookItem.copy(price = itemPrice)
                viewModel.setPriceFromOrderBook(item, false)
            }
        }
        observeViewModels()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isBuy must be non-null before the view is built, because setupToggle reads it with !!.
        viewModel.isBuy.value = args.isBuy
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases everything tied to the old view hierarchy so nothing keeps working on views
        // that are gone.
        tapTargetSequence?.cancel()
        buysAdapter = null
        sellsAdapter = null
        objectAnimator?.cancel()
        objectAnimator = null
        loadingDialog = null
        handler.removeCallbacks(runnable)
    }

    private fun setupProgressDialog() {
        // Built once per view with viewLifecycleOwner; isSubmittingOrder shows and hides it.
        loadingDialog = LoadingDialog.create(
            requireContext(),
            layoutInflater,
            viewLifecycleOwner,
            false
        )
    }

    private fun setupAdapters() {
        val dimen = resources.getDimensionPixelOffset(R.dimen.margin_list_item_tight_outside)
        buysAdapter = OrderBookListAdapter(
            OrderBookListAdapter.ViewMode.BUY,
            0,
            dimen,
            true,
            viewLifecycleOwner
        ).also {
            // A tapped row copies its price into the form; getItemAt can return null for a stale
            // position, and ?.let then ignores the tap.
            it.itemClicked.subscribe { click -> it.getItemAt(click.position)?.let { item -> viewModel.setPriceFromOrderBook(item, true) } }
            binding.listBuys.apply {
                adapter = it
                configureRecyclerView(this)
            }
        }
        sellsAdapter = OrderBookListAdapter(
            OrderBookListAdapter.ViewMode.SELL,
            0,
            dimen,
            true,
            viewLifecycleOwner
        ).also {
            it.itemClicked.subscribe { click -> it.getItemAt(click.position)?.let { item -> viewModel.setPriceFromOrderBook(item, true) } }
            binding.listSells.apply {
                adapter = it
                configureRecyclerView(this)
            }
        }
    }

    /**
     * Sets every item animation duration to 0, so frequent order book updates redraw without
     * animation; the cast requires the list's item animator to be a SimpleItemAnimator.
     */
    private fun configureRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.itemAnimator as SimpleItemAnimator).apply {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
        }
    }

    private fun observeViewModels() {
        viewModel.orderBook.observe(viewLifecycleOwner) { book ->
            viewModel.buyList = book.filter { it.isBuy }
            viewModel.sellList = book.filter { !it.isBuy }
            viewModel.bestBuy = viewModel.buyList.firstOrNull()
            viewModel.bestSell = viewModel.sellList.firstOrNull()
            updateOrderLists()
            hideShimmerViews()
        }
        // A failed load still stops the pull-to-refresh spinner.
        viewModel.orderBookError.observe(viewLifecycleOwner) { stopRefreshing() }
        viewModel.hasUserLoggedIn.observe(viewLifecycleOwner) { binding.invalidateAll() }
        viewModel.pair.observe(viewLifecycleOwner) { it.onCurrencyPairChanged() }
        // Each new count attaches a fresh TabLayoutMediator, so the first tab title shows the
        // open-order count while the second keeps its page title.
        viewModel.count.observe(viewLifecycleOwner) { count: Int? ->
            TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
                constructAccountTypeTab(count, tab, position)
            }.attach()
        }
        viewModel.isBuy.observe(viewLifecycleOwner) { isBuy ->
            binding.toggle.state = if (isBuy) "buy" else "sell"
        }
        viewModel.onConfirmationNeededEvent.observeEvent(viewLifecycleOwner) {
            // Validates against the current side using the price now in the input field.
            if (viewModel.isBuy.value == true) onBuyClicked(viewModel.inputPrice.value) else onSellClicked(viewModel.inputPrice.value)
        }
        viewModel.onOrderSubmitted.observeEvent(viewLifecycleOwner) {
            viewModel.trackOrderEvent(requireContext())
            UiUtils.showSnackbar(requireContext(), R.string.message_order_submitted_successfully, binding.root)
            // After a successful submit, the amount is reset to zero and open orders are reloaded
            // in the current scope.
            viewModel.amount.value = BigDecimal.ZERO
            loadOpenOrders()
        }
        viewModel.sendSubmitError.observeEvent(viewLifecycleOwner) { error: OrderError? ->
            errorMessageFor(error)?.let { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
        // Page 1 is AssetsFragment in setupTabs, so a missing balance takes the user to the assets
        // page; changeState below returns to the open-orders page.
        viewModel.depositNeeded.observeEvent(viewLifecycleOwner) { binding.pager.currentItem = 1 }
        viewModel.detailHistoryInfo.observe(viewLifecycleOwner) { items: List<NavDetail> -> loadChart(items) }
        // The panel is opened and the web view loads the page; the WebViewClient in
        // configureWebView hides the loading dialog when the page finishes.
        viewModel.chartPageUrl.observeEvent(viewLifecycleOwner) { url: String ->
            binding.rlShowChart.visibility = View.GONE
            binding.chartIncludedView.root.visibility = View.VISIBLE
            binding.chartIncludedView.webView.loadUrl(url)
        }
        viewModel.onLoggedInNeededEvent.observeEvent(viewLifecycleOwner) {
            findNavController().navigate(R.id.navigation_login)
        }
        viewModel.onRefreshed.observeEvent(viewLifecycleOwner) {
            if (wantRefresh) {
                stopRefreshing()
            }
        }
        viewModel.changePair.observeEvent(viewLifecycleOwner) {
            findNavController().navigate(R.id.navigate_sell_buy_fragment_to_change_pair_fragment)
        }
        viewModel.isSubmittingOrder.observe(viewLifecycleOwner) { show: Boolean ->
            if (show) {
                loadingDialog?.show()
            } else {
                hideLoadingDialog()
            }
        }
        viewModel.onOrderSubmissionError.observe(viewLifecycleOwner) { hideLoadingDialog() }
        // Pausing also resets the refresh icon to its starting angle through the pause listener
        // set in onViewCreated.
        viewModel.pauseAnim.observeEvent(viewLifecycleOwner) { objectAnimator?.pause() }
        viewModel.onOrderSubmissionError.observe(viewLifecycleOwner) { wantRefresh = false }
        viewModel.changeState.observeEvent(viewLifecycleOwner) { binding.pager.currentItem = 0 }
        viewModel.orderTypeIndex.observe(viewLifecycleOwner) { errorMassage = "" }
        viewModel.onAuthenticationNeededEvent.observeEvent(viewLifecycleOwner) {
            // The flag is set before navigating, so onResume on return registers the PIN result
            // observer once.
            isFromBuySell = true
            findNavController().navigate(BuySellFragmentDirections.ActionSubmitOrder(viewModel.isFingerAuthRequiredForSubmit(), false))
        }
        // The switch both changes the scope and reloads open orders right away.
        viewModel.cancelType.observe(viewLifecycleOwner) { showAll: Boolean ->
            showAllOrdersState = if (showAll) ShowAllOrdersState.SHOW_ALL else ShowAllOrdersState.HIDE_OTHERS
            loadOpenOrders()
        }
        observeErrorEvents(
            viewModel.onOrderSubmissionError,
            successMessageRes = R.string.message_an_error_occurred_while_submitting_the_order,
        )
    }

    private fun onBuyClicked(price: BigDecimal?) {
        // Cleared first so appendError starts a fresh message for this validation.
        errorMassage = ""
        val (errorField, hasError) = validateBuyOrder(price)
        onOrderValidated(errorField, hasError)
    }

    private fun onSellClicked(price: BigDecimal?) {
        errorMassage = ""
        val (errorField, hasError) = validateSellOrder(price)
        onOrderValidated(errorField, hasError)
    }

    /**
     * Maps only the two known order errors to text; the caller shows nothing for null.
     */
    private fun errorMessageFor(error: OrderError?): String? =
        when (error) {
            is OrderError.Empty -> getString(R.string.message_cannot_be_zero)
            is OrderError.Insufficient -> getString(R.string.message_more_than_holdings)
            else -> null
        }

    // A failed check shows its message: "price" as a snackbar, "special" in a dialog; else the
    // confirmation opens.
    private fun onOrderValidated(errorField: String, hasError: Boolean) {
        if (!hasError) {
            UiUtils.navigateSafely(findNavController(), ActionOnlyNavDirections(R.id.buy_sell_to_confirm), R.id.navigation_buy_sell)
        } else if (errorField == "price") {
            UiUtils.showSnackbar(requireContext(), R.string.order_error, binding.root, true)
        } else if (errorField == "special") {
            DialogWindowUtils.createDialog(requireActivity(), "", errorMassage, getString(R.string.title_close), "", {}, {}).show()
            errorMassage = ""
        }
    }

    /**
     * Returns true once per stored preferences: the first call finds no SHOW_CASE_KEY, writes it
     * with value 1 and returns true, and every later call returns false.
     */
    private fun isFirstVisit(): Boolean {
        val seen = prefs.getShowCaseView(null).orEmpty()
        if (seen.containsKey(SHOW_CASE_KEY)) return false
        prefs.setShowCaseView(seen + (SHOW_CASE_KEY to 1))
        return true
    }

    private fun Serializable.onPairIdSelected() {
        // The picker result is read through its string form; a value that is not a whole number is
        // ignored and the current pair stays.
        val longId = toString().toLongOrNull()

        longId?.let {
            // Empties both sides and shows the shimmer placeholders until the new pair's order
            // book arrives and hideShimmerViews runs.
            viewModel.buyList = ArrayList()
            viewModel.sellList = ArrayList()
            buysAdapter?.setBuyItems(viewModel.buyList)
            sellsAdapter?.setSellItems(viewModel.sellList)

            binding.shimmerViewContainer2.startShimmer()
            binding.shimmerViewContainer2.visibility = View.VISIBLE
            binding.shimmerViewContainer.startShimmer()
            binding.shimmerViewContainer.visibility = View.VISIBLE

            viewModel.loadPair(it)
        }
    }

    private fun CurrencyPairOnly.onCurrencyPairChanged() {
        // Hands the pair to the view model, then gives both adapters the quote id (0 when quote is
        // null) and the display precisions for amounts and prices.
        viewModel.setPair(this)
        sellsAdapter?.quoteId?.value = quote?.id ?: 0L
        buysAdapter?.quoteId?.value = quote?.id ?: 0L
        sellsAdapter?.precisionAmount?.value = base.showPrecision
        buysAdapter?.precisionAmount?.value = base.showPrecision
        sellsAdapter?.precisionPrice?.value = quote.showPrecision
        buysAdapter?.precisionPrice?.value = quote.showPrecision
        // The divisor is 10 for quote currency id 2 in Toman display, on either side, as the
        // validators divide the best prices by 10; every other pair uses 1.
        binding.priceDivider =
            if (quote?.id == 2L &&
                AppConfig.isTomanActive()
            ) {
                BigDecimal.valueOf(10)
            } else {
                BigDecimal.ONE
            }
    }

    private fun hideShimmerViews() {
        with(binding) {
            shimmerViewContainer2.stopShimmer()
            shimmerViewContainer2.visibility = View.GONE
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE
            // The empty placeholder is shown only for a side whose adapter ends up with no rows,
            // and hidden again once that side has rows.
            if (buysAdapter?.itemCount == 0) {
                binding.emptyList.visibility = View.VISIBLE
            } else {
                binding.emptyList.visibility = View.GONE
            }
            if (sellsAdapter?.itemCount == 0) {
                binding.emptyList1.visibility = View.VISIBLE
            } else {
                binding.emptyList1.visibility = View.GONE
            }
        }
    }

    private fun hideLoadingDialog() {
        loadingDialog?.hide()
    }

    private fun stopRefreshing() {
        // Sets the spinner off and clears wantRefresh, so a later onRefreshed event will not stop
        // a refresh it did not start.
        try {
            binding.refreshLayout.isRefreshing = false
            wantRefresh = false
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Marks the refresh as wanted and reloads the current pair; SHOW_ALL passes true to
     * onPairSelected and HIDE_OTHERS passes false.
     */
    private fun refreshOrderBook() {
        wantRefresh = true
        binding.refreshLayout.isEnabled = true
        binding.refreshLayout.isRefreshing = true
        if (wantRefresh) {
            viewModel.pair.value
                ?.let {
                    when (showAllOrdersState) {
                        ShowAllOrdersState.SHOW_ALL ->
                            viewModel.onPairSelected(
                                it,
                                true,
                            )

                        ShowAllOrdersState.HIDE_OTHERS ->
                            viewModel.onPairSelected(
                                it,
                                false,
                            )

                        else -> {}
                    }
                } ?: try {
                // With no pair loaded there is nothing to reload, so the spinner stops at once.
                binding.refreshLayout.isRefreshing = false
                wantRefresh = false
            } catch (e: Exception) {
                e.stackTrace
            }
        }
    }

    private fun refreshOpenOrders() {
        // Starts the endless spin; the pauseAnim event stops it when the reload ends.
        objectAnimator?.start()
        loadOpenOrders()
    }

    private fun loadOpenOrders() {
        when (showAllOrdersState) {
            // SHOW_ALL passes null instead of a pair id; HIDE_OTHERS passes the current pair's id,
            // which is also null when no pair is loaded.
            ShowAllOrdersState.SHOW_ALL -> viewModel.refreshSpecialOrders(null)
            ShowAllOrdersState.HIDE_OTHERS -> viewModel.refreshSpecialOrders(viewModel.pair.value?.id)
            else -> {}
        }
    }

    private fun onAllOrdersClicked() {
        orderBookState = OrderState.ALL_ORDERS
        updateOrderTabs()
    }

    private fun onBuyOrdersClicked() {
        orderBookState = OrderState.BUY_ORDERS
        updateOrderTabs()
    }

    private fun onSellOrdersClicked() {
        orderBookState = OrderState.SELL_ORDERS
        updateOrderTabs()
    }

    /**
     * frame2 holds the buy side and frame1 the sell side; the chosen icon is fully opaque and the
     * other two are dimmed to 0.4.
     */
    private fun updateOrderTabs() {
        when (orderBookState) {
            OrderState.ALL_ORDERS -> {
                binding.frame2.visibility = View.VISIBLE
                binding.frame1.visibility = View.VISIBLE
                binding.imgOrderListStateAll.alpha = 1.0f
                binding.imgOrderListStateSells.alpha = 0.4f
                binding.imgOrderListStateBuys.alpha = 0.4f
            }

            OrderState.SELL_ORDERS -> {
                binding.frame2.visibility = View.GONE
                binding.frame1.visibility = View.VISIBLE
                binding.imgOrderListStateSells.alpha = 1.0f
                binding.imgOrderListStateAll.alpha = 0.4f
                binding.imgOrderListStateBuys.alpha = 0.4f
            }

            OrderState.BUY_ORDERS -> {
                binding.frame2.visibility = View.VISIBLE
                binding.frame1.visibility = View.GONE
                binding.imgOrderListStateBuys.alpha = 1.0f
                binding.imgOrderListStateSells.alpha = 0.4f
                binding.imgOrderListStateAll.alpha = 0.4f
            }

            else -> {}
        }
        updateOrderLists()
    }

    // Shows the first rows of each list; falls back to the whole list when it is shorter.
    private fun updateOrderLists() {
        when (orderBookState) {
            OrderState.ALL_ORDERS ->
                try {
                    // subList throws when the list is shorter than the limit, and the catch then
                    // shows the whole list; for example, 4 sells show all 4. With both sides
                    // visible each side gets 6 rows, and with one side it gets 14.
                    sellsAdapter?.setSellItems(viewModel.sellList.subList(0, 6))
                } catch (e: Exception) {
                    sellsAdapter?.setSellItems(viewModel.sellList)
                }

            OrderState.SELL_ORDERS ->
                try {
                    sellsAdapter?.setSellItems(viewModel.sellList.subList(0, 14))
                } catch (e: Exception) {
                    sellsAdapter?.setSellItems(viewModel.sellList)
                }

            else -> {}
        }
        // In SELL_ORDERS the buy adapter is left as it was, because frame2 is hidden in that
        // state.
        when (orderBookState) {
            OrderState.ALL_ORDERS ->
                try {
                    buysAdapter?.setBuyItems(viewModel.buyList.subList(0, 6))
                } catch (e: Exception) {
                    buysAdapter?.setBuyItems(viewModel.buyList)
                }

            OrderState.BUY_ORDERS ->
                try {
                    buysAdapter?.setBuyItems(viewModel.buyList.subList(0, 14))
                } catch (e: Exception) {
                    buysAdapter?.setBuyItems(viewModel.buyList)
                }

            else -> {}
        }
    }

    private fun hideChart(view: View) {
        // The animation slides the panel down by the web view's height over 350 ms, while the
        // panel is already set to GONE and the open button comes back.
        val animation: Animation = TranslateAnimation(
            0f,
            0f,
            0f,
            binding.chartIncludedView.webView.height.toFloat(),
        )
        animation.duration = 350L
        view.visibility = View.GONE
        view.startAnimation(animation)
        binding.rlShowChart.visibility = View.VISIBLE
    }

    private fun openOrdersType(viewModel: BuySellViewModel) {
        // Falls back to INDEX_LIMIT when no order type has been chosen yet.
        findNavController().navigate(BuySellFragmentDirections.actionChangeOrderType(viewModel.orderTypeIndex.value ?: BuySellViewModel.INDEX_LIMIT))
    }

    private fun openChart(viewModel: BuySellViewModel) {
        viewModel.pair.value?.let {
            // The last argument is the device's standard UTC offset in hours, without daylight
            // saving; for example, a rawOffset of 12,600,000 ms gives 3.5.
            viewModel.requestChartPage(it.base.symbol, it.quote.symbol, 3.5f, TimeZone.getDefault().rawOffset / 3_600_000f)
        }
    }

    private fun openMenu(viewModel: BuySellViewModel) {
        findNavController().navigate(R.id.buy_sell_to_options)
    }

    private fun openOrderInfo(viewModel: BuySellViewModel) {
        findNavController().navigate(R.id.buy_sell_to_order_help)
    }

    private fun history(viewModel: BuySellViewModel) {
        // Passes -1 when no pair is loaded.
        findNavController().navigate(BuySellFragmentDirections.ActionToMyOrders(viewModel.pair.value?.id ?: -1L))
    }

    private fun setupTabs() {
        with(binding) {
            // Both pages must implement HasTitle, because the tab titles are read through that
            // cast; the count observer later attaches a new mediator over the same pager.
            pageAdapter =
                FragmentsPagerAdapter(
                    this@BuySellFragment,
                    arrayOf<Fragment>(
                        OrdersFragment(),
                        AssetsFragment(),
                    ),
                )
            pager.adapter = pageAdapter
            TabLayoutMediator(tabs, pager) { tab, position ->
                tab.setText((pageAdapter.fragments[position] as HasTitle).title)
            }.attach()
        }
    }

    private fun constructAccountTypeTab(
        numberOfOpenOrder: Int?,
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // Only the first tab gets the count in its title; the second keeps the title of
        // AssetsFragment.
        if (position == 0) {
            tab.text =
                getString(R.string.title_open_orders_with_count, numberOfOpenOrder)
        }
        if (position == 1) {
            tab.setText((pageAdapter.fragments[position] as HasTitle).title)
        }
    }

    private fun BuySellViewModel.setupToggle() {
        with(binding) {
            toggle.state = if (this@setupToggle.isBuy.value!!) "buy" else "sell"
            // Each button sets both the toggle and isBuy, and the isBuy observer also sets the
            // toggle, so the two stay in step when isBuy changes elsewhere.
            btnBuyState.setOnClickListener {
                toggle.state = "buy"
                this@setupToggle.isBuy.value = true
            }
            btnSellState.setOnClickListener {
                toggle.state = "sell"
                this@setupToggle.isBuy.value = false
            }
        }
    }

    private fun configureWebView() {
        with(binding) {
            val settings = chartIncludedView.webView.settings
            // The chart page needs JavaScript and DOM storage turned on to render in the web view.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            chartIncludedView.webView.webViewClient =
                object : WebViewClient() {
                    override fun onPageFinished(
                        view: WebView?,
                        url: String?,
                    ) {
                        super.onPageFinished(view, url)
                        hideLoadingDialog()
                    }
                }
        }
    }

    private fun configureRangeBar(viewModel: BuySellViewModel) {
        binding.sbSingle.apply {
            // The indicator shows a whole number followed by a percent sign, for example "25 %".
            setIndicatorTextDecimalFormat("0")
            setIndicatorTextStringFormat("%s %%")
            setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean,
                ) {
                    // Only drags by the user set the amount, so a value set in code does not feed
                    // back into the view model; a value of 25 passes 0.25 to setAmountByRatio.
                    if (isFromUser) {
                        viewModel.setAmountByRatio(leftValue / 100.0)
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            })
        }
    }

    private fun appendError(messageRes: Int) {
        val message = requireContext().getString(messageRes)
        // The first message stands alone, and each later one is added on a new line, so a failing
        // OCO order can list up to three reasons in one dialog.
        errorMassage = if (errorMassage.isBlank()) message else errorMassage + "\n" + message
    }

    /**
     * Returns the error kind ("price", "special" or empty) and whether anything failed. It checks
     * nothing when there is no best sell. Comparisons use compareTo, so scale does not matter:
     * 12.50 and 12.5 compare equal.
     */
    private fun validateBuyOrder(price: BigDecimal?): Pair<String, Boolean> {
        var hasError = false
        var errorField = ""

        if (viewModel.bestSell != null) {
            // When the quote currency id is 2 and AppConfig.isTomanActive(), the best sell price
            // is divided by 10. This keeps it on the same scale as the entered prices. divide
            // keeps the dividend's scale and rounds HALF_EVEN, so 125015 becomes 12502 and 125005
            // becomes 12500.
            val value = if (viewModel.pair.value?.quote?.id == 2L && AppConfig.isTomanActive()) {
                viewModel.bestSell?.price?.divide(
                    BigDecimal.valueOf(10),
                    RoundingMode.HALF_EVEN,
                )
            } else {
                viewModel.bestSell?.price
            }
            if (price != null &&
                viewModel.orderTypeIndex.value == 0
            ) {
                // 1.1.toString() gives "1.1", so the cap is exactly 110% of the best sell; for
                // example, a best sell of 100 gives a cap of 110.0, and a limit price of 111
                // fails.
                val maxPrice = value?.let { BigDecimal(1.1.toString()).multiply(it) }
                if (price > maxPrice!!) {
                    hasError = true
                    errorField = "price"
                }
            }

            // OCO order
            if (viewModel.orderTypeIndex.value == 3) {
                // For an OCO buy (index 3), the limit price must not exceed the best sell, and the
                // stop-limit and stop prices must not be below it; every failed rule adds its own
                // message.
                if (viewModel.limitPrice.value!! > value!!) {
                    appendError(R.string.error_oco_buy_for_limit_price)
                    hasError = true
                    errorField = "special"
                }
                if (viewModel.stopLimitPrice.value!! < value) {
                    appendError(R.string.error_oco_buy_for_price)
                    hasError = true
                    errorField = "special"
                }
                if (viewModel.stopPrice.value!! < value) {
                    appendError(R.string.error_oco_buy_for_activation_price)
                    hasError = true
                    errorField = "special"
                }
            }
            // Stop order
            if (viewModel.orderTypeIndex.value == 2) {
                // For a stop buy (index 2), both the entered price and the stop price must be at
                // least the best sell.
                if (viewModel.inputPrice.value!! < value!!) {
                    appendError(R.string.error_stop_buy_for_price)
                    hasError = true
                    errorField = "special"
                }
                if (viewModel.stopPrice.value!! < value) {
                    appendError(R.string.error_stop_buy_for_activation_price)
                    errorField = "special"
                    hasError = true
                }
            }
        }
        return Pair(errorField, hasError)
    }

    private fun validateSellOrder(price: BigDecimal?): Pair<String, Boolean> {
        var hasError = false
        var errorField = ""

        // Mirrors the buy checks against the best buy, but here every check also requires a
        // non-null entered price.
        if (viewModel.bestBuy != null) {
            val value = if (viewModel.pair.value?.quote?.id == 2L && AppConfig.isTomanActive()) {
                viewModel.bestBuy?.price?.divide(
                    BigDecimal.valueOf(10),
                    RoundingMode.HALF_EVEN,
                )
            } else {
                viewModel.bestBuy?.price
            }
            if (price != null) {
                if (viewModel.orderTypeIndex.value == 0) {
                    // A limit sell may not go below 90% of the best buy; for example, a best buy
                    // of 200 gives a floor of 180.0, so 179 fails.
                    val minPrice = value?.let { BigDecimal(0.9.toString()).multiply(it) }
                    if (price < minPrice!!) {
                        errorField = "price"
                        hasError = true
                    }
                }
                // OCO order
                if (viewModel.orderTypeIndex.value == 3) {
                    // For an OCO sell, the limit price must be at least the best buy, and the
                    // stop-limit and stop prices must not be above it.
                    if (viewModel.limitPrice.value!! < value!!) {
                        appendError(R.string.error_oco_sell_for_limit_price)
                        errorField = "special"
                        hasError = true
                    }
                    if (viewModel.stopLimitPrice.value!! > value) {
                        appendError(R.string.error_oco_sell_for_price)
                        errorField = "special"
                        hasError = true
                    }
                    if (viewModel.stopPrice.value!! > value) {
                        appendError(R.string.error_oco_sell_for_activation_price)
                        errorField = "special"
                        hasError = true
                    }
                }
                // Stop order
                if (viewModel.orderTypeIndex.value == 2) {
                    // For a stop sell, both the stop price and the entered price must not exceed
                    // the best buy.
                    if (viewModel.stopPrice.value!! > value!!) {
                        appendError(R.string.error_stop_sell_for_activation_price)
                        errorField = "special"
                        hasError = true
                    }
                    if (viewModel.inputPrice.value!! > value) {
                        appendError(R.string.error_stop_sell_for_price)
                        errorField = "special"
                        hasError = true
                    }
                }
            }
        }
        return Pair(errorField, hasError)
    }

    private fun loadChart(items: List<NavDetail>) {
        val points = ArrayList<ChartPoint>()
        // The x value of each point is its index, so the formatters and the marker can find the
        // point's timestamp again by rounding x down to an index.
        items.forEachIndexed { index, item ->
            val value = item.value.toFloat()
            // Each timestamp keeps the current time of day; only the date is shifted back.
            val calendar = Calendar.getInstance()
            // one point per day, the last one being yesterday
            calendar.add(Calendar.DATE, -(items.size - index))
            val timeInMillis = calendar.timeInMillis
            points.add(ChartPoint(index.toFloat(), value, timeInMillis))
        }
        // The x-axis labels map each index to that point's date.
        binding.chartIncludedView.lineChart.xAxis.setValueFormatter(DateAxisFormatter(points))
        binding.chartIncludedView.lineChart.marker = ChartMarkerView(requireContext(), points)
        val primaryDark = ContextCompat.getColor(requireContext(), R.color.color_primary_dark)
        val gray = ContextCompat.getColor(requireContext(), R.color.gray2)
        val entries = ArrayList<Entry>()
        for (point in points) {
            entries.add(BarEntry(point.x, point.y))
        }
        val dataSet = LineDataSet(entries, getString(R.string.title_chart_amount))
        dataSet.color = primaryDark
        dataSet.setCircleColor(-16777216)
        dataSet.disableDashedLine()
        dataSet.setDrawVerticalHighlightIndicator(true)
        dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        dataSet.setDrawFilled(true)
        dataSet.setCircleColor(primaryDark)
        dataSet.fillColor = primaryDark
        dataSet.highLightColor = primaryDark
        dataSet.disableDashedHighlightLine()
        dataSet.setDrawCircleHole(true)
        val lineData = LineData(dataSet)
        // Blank value labels keep numbers off each point; values appear only in the marker.
        lineData.setValueFormatter(EmptyValueFormatter())
        lineData.notifyDataChanged()
        lineData.setValueTextColor(primaryDark)
        lineData.calcMinMax()
        val axisLeft = binding.chartIncludedView.lineChart.axisLeft
        axisLeft.setValueFormatter(AmountAxisFormatter())
        axisLeft.isGranularityEnabled = true
        // Clearing both axis limits lets the chart scale the y-axis to each new data set.
        axisLeft.resetAxisMinimum()
        axisLeft.textColor = gray
        axisLeft.typeface = mainTypeFace
        axisLeft.resetAxisMaximum()
        axisLeft.isEnabled = true
        binding.chartIncludedView.lineChart.axisRight.isEnabled = false
        val xAxis = binding.chartIncludedView.lineChart.xAxis
        xAxis.textColor = gray
        xAxis.typeface = mainTypeFace
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.labelRotationAngle = 45f
        val lineChart = binding.chartIncludedView.lineChart
        lineChart.setExtraBottomOffset(10f)
        lineChart.setExtraLeftOffset(10f)
        lineChart.setDrawGridBackground(false)
        lineChart.axisLeft.setDrawGridLines(false)
        lineChart.xAxis.setDrawGridLines(false)
        lineChart.setDrawBorders(false)
        lineChart.setBorderWidth(3f)
        lineChart.setNoDataText("No data")
        lineChart.description = null
        lineChart.legend.isEnabled = false
        if (isFirstRenderingChart) {
            lineChart.fitScreen()
            isFirstRenderingChart = false
        }
        // The data is set after all styling and then invalidated, so the chart redraws with the
        // new points.
        binding.chartIncludedView.lineChart.data = lineData
        binding.chartIncludedView.lineChart.invalidate()
    }

    class DateAxisFormatter(private val data: List<ChartPoint>) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            val instant = Instant.ofEpochSecond(
                data[Math.min(Math.max(value.toInt(), 0), data.size - 1)].time / 1000,
                0,
            )
            val date = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
            val completeDateFormatter = DateTimeFormatter.ofPattern("MM/dd")
                .withLocale(Locale.getDefault().forDateFormat())
            return completeDateFormatter.format(date)
        }
    }

    class AmountAxisFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String =
            formatDecimal(BigDecimal(value.toString()), 0)
    }

    class EmptyValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String = ""
    }

    /**
     * Declared inner because draw reads the fragment's binding to get the chart height.
     */
    inner class ChartMarkerView(
        context: Context,
        private val data: List<ChartPoint>,
    ) : MarkerView(context, R.layout.portfolio_charts_maker_view) {
        private val isPercent = false
        private val tvContent: TextView = findViewById(R.id.tvContent)
        private val tvContentSymbol: TextView = findViewById(R.id.tvContent_symbol)
        private val tvDate: TextView = findViewById(R.id.tvDate)
        private val card: CardView = findViewById(R.id.chart_container)

        // Keeps the marker inside the chart near the right and bottom edges.
        override fun draw(canvas: Canvas, posX: Float, posY: Float) {
            val widthPixels = resources.displayMetrics.widthPixels
            val chartHeight = binding.chartIncludedView.lineChart.height
            // Flips the marker to the left of the touch point when less than 1.5 marker widths
            // remain before the screen edge; for example, on a 1080 px screen with a 200 px
            // marker, posX 850 leaves 230 < 300, so it draws at 650. It flips above the point the
            // same way near the chart bottom.
            val x = if (widthPixels - posX < width * 1.5) posX - width else posX
            val y = if (chartHeight - posY < height) posY - height else posY
            card.background = ContextCompat.getDrawable(context, R.drawable.portfolio_card_shape)
            super.draw(canvas, x, y)
        }

        override fun refreshContent(e: Entry, highlight: Highlight) {
            tvContent.text = if (!isPercent) {
                formatDecimal(BigDecimal(e.y.toDouble()), 0)
            } else {
                formatPercent(e.y)
            }
            // With no points, the entry's x is used as milliseconds itself; otherwise x is clamped
            // to an index the same way as in DateAxisFormatter.
            tvDate.text = if (data.isNullOrEmpty()) {
                formatDate(e.x.toLong() / 1000)
            } else {
                formatDate(data[Math.min(Math.max(e.x.toInt(), 0), data.size - 1)].time / 1000)
            }
            super.refreshContent(e, highlight)
        }

        fun formatDate(seconds: Long): String {
            val instant = Instant.ofEpochSecond(seconds, 0)
            val date = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
            val completeDateFormatter = DateTimeFormatter.ofPattern("MM/dd")
                .withLocale(Locale.getDefault().forDateFormat())
            return completeDateFormatter.format(date) ?: ""
        }
    }

    companion object {
        /**
         * The key isFirstVisit stores once the walkthrough has been shown.
         */
        private const val SHOW_CASE_KEY = "buy_sell"
        /**
         * The saved state handle key under which the pair picker returns its result; onResume
         * reads and removes it.
         */
        const val GET_RESULT_FOR_CHANGE_PAIRS = "GET_RESULT_FOR_CHANGE_PAIRS"
    }
}
