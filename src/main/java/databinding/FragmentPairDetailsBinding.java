/*
 * Shows one currency pair's detail screen. The constructor fetches every view by id once. Each
 * setter stores its value and calls requestRebind, which schedules executeBindings.
 * executeBindings then writes the pair's symbol, price and change, the day's statistics and the
 * favourite state. It also attaches a history observer once per view model, which shows or hides
 * the line chart. The observer is attached only after a lifecycle owner has been set, so the owner
 * must be in place before or during a rebind for the chart to react.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.models.CurrencyPair;
import com.melnodex.melnodex.ui.pairdetails.PairDetailsViewModel;
import config.AppConfig;
import formatting.NumberFormattingKt;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Binding of layout/fragment_pair_details, made by the app's DataBinderMapperImpl.
 */
public class FragmentPairDetailsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.LinearLayout llSymbolToolbar;
    @NonNull
    public final android.widget.TextView tvSymbol;
    @NonNull
    public final android.widget.ImageView imgCheckNet;
    @NonNull
    public final android.widget.LinearLayout llSwitchLatinNum;
    @NonNull
    public final android.widget.CheckBox chBoxIsFavStar;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvChange;
    @NonNull
    public final android.widget.TextView tvLow;
    @NonNull
    public final android.widget.TextView tvHigh;
    @NonNull
    public final android.widget.TextView tvVolume;
    @NonNull
    public final com.google.android.material.tabs.TabLayout chartTabs;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 chartPager;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabFullScreen;
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart lineChart;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;
    @NonNull
    public final android.widget.Button buttonPairDetailFragmentBuy;
    @NonNull
    public final android.widget.Button buttonPairDetailFragmentSell;

    public FragmentPairDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.llSymbolToolbar = root.findViewById(R.id.llSymbolToolbar);
        this.tvSymbol = root.findViewById(R.id.tvSymbol);
        this.imgCheckNet = root.findViewById(R.id.img_check_net);
        this.llSwitchLatinNum = root.findViewById(R.id.llSwitchLatinNum);
        this.chBoxIsFavStar = root.findViewById(R.id.chBoxIsFavStar);
        this.tvPrice = root.findViewById(R.id.tvPrice);
        this.tvChange = root.findViewById(R.id.tvChange);
        this.tvLow = root.findViewById(R.id.tvLow);
        this.tvHigh = root.findViewById(R.id.tvHigh);
        this.tvVolume = root.findViewById(R.id.tvVolume);
        this.chartTabs = root.findViewById(R.id.chartTabs);
        this.chartPager = root.findViewById(R.id.chartPager);
        this.fabFullScreen = root.findViewById(R.id.fabFullScreen);
        this.lineChart = root.findViewById(R.id.lineChart);
        this.tabs = root.findViewById(R.id.tabs);
        this.pager = root.findViewById(R.id.pager);
        this.buttonPairDetailFragmentBuy = root.findViewById(R.id.buttonPairDetailFragmentBuy);
        this.buttonPairDetailFragmentSell = root.findViewById(R.id.buttonPairDetailFragmentSell);
    }

    /**
     * Every value below is read only inside executeBindings. Setting any of them schedules a full
     * rebind.
     */
    @Nullable private PairDetailsViewModel mViewModel;
    /**
     * This is the view model whose history already has an observer. Comparing against it keeps
     * repeated rebinds from adding a second observer to the same LiveData.
     */
    @Nullable private PairDetailsViewModel observedViewModel;
    @Nullable private CurrencyPair mPair;
    @Nullable private Boolean mIsFavorite;
    @Nullable private BigDecimal mLow;
    @Nullable private BigDecimal mHigh;
    @Nullable private BigDecimal mVolume;

    @Nullable
    public PairDetailsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * A rebind is needed so that executeBindings can attach the history observer to the new model.
     */
    public void setViewModel(@Nullable PairDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public CurrencyPair getPair() {
        return mPair;
    }

    public void setPair(@Nullable CurrencyPair pair) {
        mPair = pair;
        requestRebind();
    }

    @Nullable
    public Boolean getIsFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(@Nullable Boolean isFavorite) {
        mIsFavorite = isFavorite;
        requestRebind();
    }

    @Nullable
    public BigDecimal getLow() {
        return mLow;
    }

    public void setLow(@Nullable BigDecimal low) {
        mLow = low;
        requestRebind();
    }

    @Nullable
    public BigDecimal getHigh() {
        return mHigh;
    }

    public void setHigh(@Nullable BigDecimal high) {
        mHigh = high;
        requestRebind();
    }

    @Nullable
    public BigDecimal getVolume() {
        return mVolume;
    }

    public void setVolume(@Nullable BigDecimal volume) {
        mVolume = volume;
        requestRebind();
    }

    /**
     * The pair's symbols, price (in toman, a tenth of the rial price, when that unit is chosen) and
     * change, the day's low, high and volume, the favourite star; the history chart shows while the
     * view model has a history.
     */
    @Override
    protected void executeBindings() {
        PairDetailsViewModel viewModel = mViewModel;
        // Without a lifecycle owner this field is not updated, so the observer is attached on the
        // first later rebind that has one.
        if (viewModel != null && viewModel != observedViewModel && getLifecycleOwner() != null) {
            observedViewModel = viewModel;
            // An empty or null history hides the chart entirely (GONE), so it takes no space in
            // the layout.
            viewModel.getDetailHistory().observe(getLifecycleOwner(), history ->
                    lineChart.setVisibility(history != null && !history.isEmpty() ? View.VISIBLE : View.GONE));
        }
        android.content.Context context = getRoot().getContext();
        CurrencyPair pair = mPair;
        // With a null pair, the symbol, price and change keep whatever text they showed before.
        if (pair != null) {
            tvSymbol.setText(pair.getBase().getSymbol() + "/" + pair.getQuote().getSymbol());
            BigDecimal price = pair.getSell();
            // The price is converted only when the quote currency has id 2 and the configuration
            // has the toman unit switched on.
            if (pair.getQuote().getId() == 2L && AppConfig.INSTANCE.isTomanActive()) {
                // Dividing by ten with one more decimal place is always exact, so HALF_EVEN never
                // actually rounds. For example, 12345 at scale 0 becomes 1234.5 at scale 1.
                price = price.divide(BigDecimal.TEN, price.scale() + 1, RoundingMode.HALF_EVEN);
            }
            tvPrice.setText(NumberFormattingKt.formatWithScale(price, -1) + " " + pair.getQuote().getSymbol());
            // A missing stats object or a missing percentage both fall back to 0.
            Float change = pair.getStats() != null ? pair.getStats().getChangePercent() : null;
            float changeValue = change != null ? change : 0f;
            tvChange.setText(context.getString(R.string.format_pair_percent, changeValue));
            // Zero counts as not negative, so an unchanged or unknown change shows in the positive
            // colour. A change of -1.5 shows in the negative colour.
            tvChange.setTextColor(androidx.core.content.ContextCompat.getColor(context,
                    changeValue < 0 ? R.color.negative : R.color.positive));
        }
        // Low, high and volume are written on every rebind, whether or not a pair is set.
        tvLow.setText(context.getString(R.string.title_low_24h, NumberFormattingKt.formatWithScale(mLow, -1)));
        tvHigh.setText(context.getString(R.string.title_high_24h, NumberFormattingKt.formatWithScale(mHigh, -1)));
        tvVolume.setText(context.getString(R.string.title_volume_24h, NumberFormattingKt.formatWithScale(mVolume, -1)));
        // A null flag leaves the checkbox in whatever state the user or earlier code left it.
        if (mIsFavorite != null) chBoxIsFavStar.setChecked(mIsFavorite);
    }

    @NonNull
    public static FragmentPairDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPairDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPairDetailsBinding>inflateInternal(inflater, R.layout.fragment_pair_details, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPairDetailsBinding bind(@NonNull View view) {
        return (FragmentPairDetailsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pair_details);
    }
}
