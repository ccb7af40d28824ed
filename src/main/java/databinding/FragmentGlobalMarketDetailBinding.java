/*
 * Binds the global market detail layout to one GlobalCurrencyDetail. setCurrency stores the
 * currency and schedules a rebind, and executeBindings then writes the currency's name and symbol
 * into the title and its favourite flag into the star checkbox. The app bar, share button, tabs,
 * pager and shimmer are only exposed as fields for the caller to drive. executeBindings sets only
 * text and a checked state, so it reapplies the current values on every pass with no guard.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.models.GlobalCurrencyDetail;

/**
 * Binding of layout/fragment_global_market_detail, made by the app's DataBinderMapperImpl.
 */
public class FragmentGlobalMarketDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final CheckBox checkboxIsFavStar;
    @NonNull
    public final ImageView btnShareCurrency;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;
    /**
     * Null until setCurrency is called; read again on every executeBindings pass.
     */
    @Nullable
    protected GlobalCurrencyDetail mCurrency;

    public FragmentGlobalMarketDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.appbar = root.findViewById(R.id.appbar);
        this.txtTitle = root.findViewById(R.id.txtTitle);
        this.checkboxIsFavStar = root.findViewById(R.id.checkboxIsFavStar);
        this.btnShareCurrency = root.findViewById(R.id.btnShareCurrency);
        this.tabs = root.findViewById(R.id.tabs);
        this.pager = root.findViewById(R.id.pager);
        this.shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
    }

    @Nullable
    public GlobalCurrencyDetail getCurrency() {
        return mCurrency;
    }

    public void setCurrency(@Nullable GlobalCurrencyDetail currency) {
        this.mCurrency = currency;
        // The views update on the scheduled pass, not during this call.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The currency's name and symbol in the bar, its favourite mark on the star.
        final GlobalCurrencyDetail currency = mCurrency;
        // With no currency the title and star keep whatever they showed before; nothing is
        // cleared.
        if (currency == null) return;
        // For example, the name Alpha and the symbol ALP give Alpha (ALP); a null name or symbol
        // is joined as the text null by Java string concatenation.
        txtTitle.setText(currency.getName() + " (" + currency.getSymbol() + ")");
        // Setting the checked state in code still fires any checked-change listener the caller put
        // on the star, if the state actually changes.
        checkboxIsFavStar.setChecked(currency.isFavorite());
    }

    @NonNull
    public static FragmentGlobalMarketDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGlobalMarketDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentGlobalMarketDetailBinding>inflateInternal(inflater, R.layout.fragment_global_market_detail, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentGlobalMarketDetailBinding bind(@NonNull View view) {
        return (FragmentGlobalMarketDetailBinding) ViewDataBinding.bind(null, view, R.layout.fragment_global_market_detail);
    }
}
