/*
 * Drives the trading form from a BuySellViewModel: order-type fields, price and amount inputs,
 * balance, total, last price and the submit button. On the first rebind that has both a view model
 * and a lifecycle owner, it links each numeric field to its LiveData in both directions and
 * observes the order type, pair, side, balance, total and login state. The same pass attaches the
 * submit and deposit taps. Most observers call render, which redraws the button text, toolbar
 * title, balance, total and last price from the view model's current values, so the order in which
 * values arrive does not matter. The price divider only scales the last price.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.jaygoo.widget.RangeSeekBar;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.models.CurrencyPair;
import com.melnodex.melnodex.models.CurrencyPairOnly;
import com.melnodex.melnodex.ui.buysell.BuySellViewModel;
import com.melnodex.melnodex.ui.utils.FormattingKt;
import com.melnodex.widgets.BuySellToggle;
import com.melnodex.widgets.DecimalEditText;
import com.melnodex.widgets.MelnodexMainToolBar;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Binding of layout/fragment_buy_and_sell, made by the app's DataBinderMapperImpl. The price and
 * amount fields are bound both ways to the view model's values; the fields the order type uses
 * show, and the balance, total and last price follow the pair and side.
 */
public class FragmentBuyAndSellBinding extends ViewDataBinding {
    @NonNull public final MelnodexMainToolBar melnodexMainToolBar;
    @NonNull public final ImageView imgExchange;
    @NonNull public final TextView currentPrice;
    @NonNull public final ImageView chartBtn;
    @NonNull public final ImageView imgHistory;
    @NonNull public final ImageView btnMenu;
    @NonNull public final Button btnBuyState;
    @NonNull public final Button btnSellState;
    @NonNull public final BuySellToggle toggle;
    @NonNull public final TextView txtOrderType;
    @NonNull public final ImageView imgOrderInfo;
    @NonNull public final DecimalEditText etStopPrice;
    @NonNull public final DecimalEditText etPrice;
    @NonNull public final DecimalEditText etLimitPrice;
    @NonNull public final DecimalEditText etStopLimitPrice;
    @NonNull public final DecimalEditText etAmount;
    @NonNull public final RangeSeekBar sbSingle;
    @NonNull public final TextView tvAvailable;
    @NonNull public final TextView tvGoToDeposit;
    @NonNull public final TextView tvTotal;
    @NonNull public final Button btnSubmit;
    @NonNull public final LinearLayout llOrderBookState;
    @NonNull public final ImageView imgOrderListStateAll;
    @NonNull public final ImageView imgOrderListStateBuys;
    @NonNull public final ImageView imgOrderListStateSells;
    @NonNull public final FrameLayout frame1;
    @NonNull public final FrameLayout frame2;
    @NonNull public final RecyclerView listSells;
    @NonNull public final RecyclerView listBuys;
    @NonNull public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull public final ShimmerFrameLayout shimmerViewContainer2;
    @NonNull public final TextView emptyList;
    @NonNull public final TextView emptyList1;
    @NonNull public final TextView rlShowChart;
    @NonNull public final DialogBuySellChartBinding chartIncludedView;
    @NonNull public final TabLayout tabs;
    @NonNull public final ImageView imgRefresh;
    @NonNull public final ViewPager2 pager;
    @NonNull public final SwipeRefreshLayout refreshLayout;
    @Nullable private BuySellViewModel mViewModel;
    /**
     * The view model whose observers are attached, so a rebind caused by another setter does not
     * observe it a second time.
     */
    @Nullable private BuySellViewModel observedViewModel;
    @Nullable private String mOrderType;
    /**
     * The last title written from mOrderType, so the title is only rewritten when that string
     * really changes.
     */
    @Nullable private String shownOrderType;
    /**
     * Starts at one, so the last price shows unscaled until setPriceDivider is called; it must not
     * be zero, because render divides by it and BigDecimal.divide throws ArithmeticException on
     * zero.
     */
    @NonNull private BigDecimal mPriceDivider = BigDecimal.ONE;

    public FragmentBuyAndSellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        melnodexMainToolBar = root.findViewById(R.id.melnodexMainToolBar);
        imgExchange = root.findViewById(R.id.imgExchange);
        currentPrice = root.findViewById(R.id.currentPrice);
        chartBtn = root.findViewById(R.id.chartBtn);
        imgHistory = root.findViewById(R.id.imgHistory);
        btnMenu = root.findViewById(R.id.btnMenu);
        btnBuyState = root.findViewById(R.id.btnBuyState);
        btnSellState = root.findViewById(R.id.btnSellState);
        toggle = root.findViewById(R.id.toggle);
        txtOrderType = root.findViewById(R.id.txtOrderType);
        imgOrderInfo = root.findViewById(R.id.imgOrderInfo);
        etStopPrice = root.findViewById(R.id.etStopPrice);
        etPrice = root.findViewById(R.id.etPrice);
        etLimitPrice = root.findViewById(R.id.etLimitPrice);
        etStopLimitPrice = root.findViewById(R.id.etStopLimitPrice);
        etAmount = root.findViewById(R.id.etAmount);
        sbSingle = root.findViewById(R.id.sbSingle);
        tvAvailable = root.findViewById(R.id.tvAvailable);
        tvGoToDeposit = root.findViewById(R.id.tvGoToDeposit);
        tvTotal = root.findViewById(R.id.tvTotal);
        btnSubmit = root.findViewById(R.id.btnSubmit);
        llOrderBookState = root.findViewById(R.id.llOrderBookState);
        imgOrderListStateAll = root.findViewById(R.id.imgOrderListStateAll);
        imgOrderListStateBuys = root.findViewById(R.id.imgOrderListStateBuys);
        imgOrderListStateSells = root.findViewById(R.id.imgOrderListStateSells);
        frame1 = root.findViewById(R.id.frame1);
        frame2 = root.findViewById(R.id.frame2);
        listSells = root.findViewById(R.id.listSells);
        listBuys = root.findViewById(R.id.listBuys);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        shimmerViewContainer2 = root.findViewById(R.id.shimmerViewContainer2);
        emptyList = root.findViewById(R.id.emptyList);
        emptyList1 = root.findViewById(R.id.emptyList1);
        rlShowChart = root.findViewById(R.id.rlShowChart);
        // The included chart layout gets its own binding built over the included root, sharing
        // this binding's component.
        chartIncludedView = new DialogBuySellChartBinding(bindingComponent, root.findViewById(R.id.chartIncludedView));
        tabs = root.findViewById(R.id.tabs);
        imgRefresh = root.findViewById(R.id.imgRefresh);
        pager = root.findViewById(R.id.pager);
        refreshLayout = root.findViewById(R.id.refreshLayout);
    }

    @Nullable
    public BuySellViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable BuySellViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public String getOrderType() {
        return mOrderType;
    }

    @NonNull
    public BigDecimal getPriceDivider() {
        return mPriceDivider;
    }

    /** The title of the order type chosen. */
    public void setOrderType(@Nullable String orderType) {
        mOrderType = orderType;
        // The title is only written at the next rebind, and only if it differs from the one last
        // written.
        requestRebind();
    }

    /** What the pair's prices are divided by to show them (10 for rial prices shown in toman). */
    public void setPriceDivider(@NonNull BigDecimal priceDivider) {
        mPriceDivider = priceDivider;
        // The rebind ends in render, so a new divider shows at once in the last price.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Comparing against the last written title stops a rebind caused by another setter from
        // putting mOrderType back over a title that showOrderType has since set from the index.
        if (mOrderType != null && !mOrderType.equals(shownOrderType)) {
            shownOrderType = mOrderType;
            txtOrderType.setText(mOrderType);
        }
        BuySellViewModel viewModel = mViewModel;
        LifecycleOwner owner = getLifecycleOwner();
        // Wiring waits for a lifecycle owner because every observe call needs one; the identity
        // check limits it to once per view model instance.
        if (viewModel != null && owner != null && viewModel != observedViewModel) {
            observedViewModel = viewModel;
            bindField(owner, etPrice, viewModel.getInputPrice());
            bindField(owner, etAmount, viewModel.getAmount());
            bindField(owner, etStopPrice, viewModel.getStopPrice());
            bindField(owner, etLimitPrice, viewModel.getLimitPrice());
            bindField(owner, etStopLimitPrice, viewModel.getStopLimitPrice());
            // A null index is treated as 0, which picks the first entry of the title table.
            viewModel.getOrderTypeIndex().observe(owner, index -> showOrderType(index == null ? 0 : index));
            viewModel.getPair().observe(owner, pair -> {
                // The amount field's decimals are capped at the base currency's shown precision
                // before the redraw.
                etAmount.setMaxFractionDigits(pair.getBase().getShowPrecision());
                render();
            });
            viewModel.getMainPair().observe(owner, pair -> render());
            viewModel.isBuy().observe(owner, isBuy -> render());
            viewModel.getAvailable().observe(owner, available -> render());
            viewModel.getTotal().observe(owner, total -> render());
            viewModel.getHasUserLoggedIn().observe(owner, loggedIn -> render());
            // The ratio is scaled by 100 for the seek bar, so a ratio of 0.25 puts the thumb at
            // 25.
            viewModel.getAmountRatio().observe(owner, ratio -> sbSingle.setProgress(ratio * 100f));
            // The button is disabled while an order is being sent, so it cannot be tapped again
            // until that finishes.
            viewModel.isSubmittingOrder().observe(owner, submitting -> btnSubmit.setEnabled(!submitting));
            btnSubmit.setOnClickListener(v -> {
                // Logged-in users get the order checked; anyone else is sent to log in or sign up
                // instead.
                if (viewModel.isAuthenticated()) viewModel.validateOrder();
                else viewModel.requestLoginOrSignup(true);
            });
            tvGoToDeposit.setOnClickListener(v -> viewModel.requestDeposit());
        }
        // Runs on every rebind, so a new divider, or a view model whose LiveData already hold
        // values, is drawn without waiting for an observer.
        render();
    }

    /**
     * Two-way link between a decimal field and its LiveData. Each direction writes only when the
     * values differ by compareTo, which stops the echo: typing 1.5 sets the LiveData, its observer
     * then finds the field already reads 1.5, and does nothing. compareTo also treats 1.5 and 1.50
     * as equal, so a value with another scale does not rewrite what the user typed.
     */
    private static void bindField(LifecycleOwner owner, DecimalEditText field, MutableLiveData<BigDecimal> data) {
        data.observe(owner, value -> {
            BigDecimal shown = field.getValue();
            // A null LiveData value leaves the field as it is.
            if (value != null && (shown == null || shown.compareTo(value) != 0)) field.setValue(value);
        });
        field.setValueChangedListener(() -> {
            BigDecimal value = field.getValue();
            // A field that reads null is stored as zero, so the LiveData never receives null from
            // the field.
            if (value == null) value = BigDecimal.ZERO;
            BigDecimal current = data.getValue();
            if (current == null || current.compareTo(value) != 0) data.setValue(value);
        });
    }

    /**
     * Sets the title from the index and shows only the price fields that order type uses: etPrice
     * for limit or stop, etStopPrice for stop or OCO, and etLimitPrice and etStopLimitPrice only
     * for OCO. An index matching none of those three constants hides all four fields, and an index
     * outside 0 to 3 keeps the previous title.
     */
    private void showOrderType(int index) {
        int[] titles = {R.string.order_limit, R.string.order_market, R.string.order_stop, R.string.order_oco};
        // The title is picked by position, so this table's order must match the view model's index
        // values.
        if (index >= 0 && index < titles.length) txtOrderType.setText(titles[index]);
        boolean limit = index == BuySellViewModel.INDEX_LIMIT;
        boolean stop = index == BuySellViewModel.INDEX_STOP;
        boolean oco = index == BuySellViewModel.INDEX_OCO;
        etPrice.setVisibility(limit || stop ? View.VISIBLE : View.GONE);
        etStopPrice.setVisibility(stop || oco ? View.VISIBLE : View.GONE);
        etLimitPrice.setVisibility(oco ? View.VISIBLE : View.GONE);
        etStopLimitPrice.setVisibility(oco ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws the derived texts from the view model's current values rather than from the value an
     * observer received, so one method can serve every observer.
     */
    private void render() {
        BuySellViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        CurrencyPairOnly pair = viewModel.getPair().getValue();
        // Only an explicit false means sell; a side that is not yet known is drawn as buy.
        boolean isBuy = !Boolean.FALSE.equals(viewModel.isBuy().getValue());
        android.content.Context context = getRoot().getContext();
        // The button text is set before the pair check, so it is correct even before any pair has
        // loaded.
        if (!viewModel.isAuthenticated()) {
            btnSubmit.setText(R.string.title_login_to_trade);
        } else {
            btnSubmit.setText(isBuy ? R.string.title_buy : R.string.title_sell);
        }
        // Without a pair there are no symbols or precisions, so the rest waits for the pair
        // observer to call render again.
        if (pair == null) return;
        String base = pair.getBase().getSymbol();
        String quote = pair.getQuote().getSymbol();
        // With base ABC and quote XYZ the title reads ABC/XYZ.
        melnodexMainToolBar.setRm_title(base + "/" + quote);
        int quoteDecimals = pair.getQuote().getShowPrecision();
        BigDecimal available = viewModel.getAvailable().getValue();
        // Buying spends the quote currency and selling spends the base, so the balance uses that
        // side's symbol and precision; "-" stands in until a balance arrives.
        tvAvailable.setText(context.getString(R.string.label_available_balance,
                available == null ? "-" : FormattingKt.formatDecimal(available, isBuy ? quoteDecimals : pair.getBase().getShowPrecision()),
                isBuy ? quote : base));
        BigDecimal total = viewModel.getTotal().getValue();
        // A missing total is shown as zero, at the quote currency's precision.
        tvTotal.setText(context.getString(R.string.label_order_total,
                FormattingKt.formatDecimal(total == null ? BigDecimal.ZERO : total, quoteDecimals), quote));
        CurrencyPair mainPair = viewModel.getMainPair().getValue();
        if (mainPair != null) {
            // The buy price is divided by the divider and rounded half-even to the quote's
            // precision: 123456 with a divider of 10 and 0 decimals gives 12345.6, shown as 12346.
            BigDecimal price = mainPair.getBuy().divide(mPriceDivider, quoteDecimals, RoundingMode.HALF_EVEN);
            currentPrice.setText(context.getString(R.string.label_last_price, FormattingKt.formatDecimal(price, quoteDecimals), quote));
        }
    }

    @NonNull
    public static FragmentBuyAndSellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBuyAndSellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflation goes through the base class with no binding component.
        return ViewDataBinding.<FragmentBuyAndSellBinding>inflateInternal(inflater, R.layout.fragment_buy_and_sell, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentBuyAndSellBinding bind(@NonNull View view) {
        // The view must have been inflated from fragment_buy_and_sell.
        return (FragmentBuyAndSellBinding) ViewDataBinding.bind(null, view, R.layout.fragment_buy_and_sell);
    }
}
