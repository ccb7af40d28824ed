/*
 * Shows one row of a coin market list: callers push rank, symbol, name, price, change and an icon
 * URL through setters, each of which stores the value and asks for a rebind. The framework later
 * runs executeBindings once for a burst of setter calls, writing every stored value to the views
 * found at construction. Prices print in USD with two decimals and grouping, or in BTC with eight,
 * and the change figure is signed and coloured. The last icon URL handed to Glide is kept so an
 * unchanged URL is not loaded again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.melnodex.melnodex.R;

import java.util.Locale;

/**
 * Binding of layout/item_global_market, made by the app's DataBinderMapperImpl.
 */
public class ItemGlobalMarketBinding extends ViewDataBinding {
    @NonNull
    public final View clRoot;
    @NonNull
    public final TextView tvRank;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvSymbol;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceSymbol;
    @NonNull
    public final TextView tvMcapVolSupply;
    @NonNull
    public final TextView tvChangePercentage;

    /**
     * Row state read only by executeBindings; setters write it and request a rebind.
     */
    private double mPrice;
    private boolean mShowingUsdPrice;
    private float mChangePercentage;
    private String mMcapVolSupply;
    private String mRank;
    private String mSymbol;
    private String mName;
    private String mIcon;
    /**
     * URL last sent to Glide, compared with mIcon so repeated rebinds with the same icon skip a
     * reload.
     */
    private String mLoadedIcon;

    public ItemGlobalMarketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.clRoot = root.findViewById(R.id.clRoot);
        this.tvRank = root.findViewById(R.id.tvRank);
        this.ivIcon = root.findViewById(R.id.ivIcon);
        this.tvSymbol = root.findViewById(R.id.tvSymbol);
        this.tvName = root.findViewById(R.id.tvName);
        this.tvPrice = root.findViewById(R.id.tvPrice);
        this.tvPriceSymbol = root.findViewById(R.id.tvPriceSymbol);
        this.tvMcapVolSupply = root.findViewById(R.id.tvMcapVolSupply);
        this.tvChangePercentage = root.findViewById(R.id.tvChangePercentage);
    }

    /**
     * requestRebind only schedules a pass, so calling several setters in a row ends in a single
     * executeBindings; executePendingBindings applies them at once.
     */
    public void setPrice(double price) { mPrice = price; requestRebind(); }

    public void setShowingUsdPrice(boolean showingUsdPrice) { mShowingUsdPrice = showingUsdPrice; requestRebind(); }

    public void setChangePercentage(float changePercentage) { mChangePercentage = changePercentage; requestRebind(); }

    public void setMcapVolSupply(@Nullable String mcapVolSupply) { mMcapVolSupply = mcapVolSupply; requestRebind(); }

    public void setRank(@Nullable String rank) { mRank = rank; requestRebind(); }

    public void setSymbol(@Nullable String symbol) { mSymbol = symbol; requestRebind(); }

    public void setName(@Nullable String name) { mName = name; requestRebind(); }

    public void setIcon(@Nullable String icon) { mIcon = icon; requestRebind(); }

    @Override
    protected void executeBindings() {
        tvRank.setText(mRank);
        tvSymbol.setText(mSymbol);
        tvName.setText(mName);
        // Locale.US fixes '.' as decimal mark and ',' as grouping whatever the device locale:
        // 1234.5 in USD shows 1,234.50, while 0.00012345 in BTC shows 0.00012345.
        tvPrice.setText(String.format(Locale.US, mShowingUsdPrice ? "%,.2f" : "%.8f", mPrice));
        tvPriceSymbol.setText(mShowingUsdPrice ? "USD" : "BTC");
        tvMcapVolSupply.setText(mMcapVolSupply);
        // The + flag signs positives too: 2 gives +2.00% and -3.456 gives -3.46%; zero gets the
        // positive colour because only values below zero pick the negative one.
        tvChangePercentage.setText(String.format(Locale.US, "%+.2f%%", mChangePercentage));
        tvChangePercentage.setTextColor(ContextCompat.getColor(tvChangePercentage.getContext(),
                mChangePercentage < 0 ? R.color.negative_light : R.color.positive_dark));
        // A null icon clears any pending or shown image and forgets the last URL, so setting the
        // same URL afterwards loads it again.
        if (mIcon != null && !mIcon.equals(mLoadedIcon)) {
            mLoadedIcon = mIcon;
            Glide.with(ivIcon).load(mIcon).into(ivIcon);
        } else if (mIcon == null) {
            mLoadedIcon = null;
            Glide.with(ivIcon).clear(ivIcon);
        }
    }

    @NonNull
    public static ItemGlobalMarketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGlobalMarketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemGlobalMarketBinding>inflateInternal(inflater, R.layout.item_global_market, root, attachToRoot, null);
    }

    @NonNull
    public static ItemGlobalMarketBinding bind(@NonNull View view) {
        return (ItemGlobalMarketBinding) ViewDataBinding.bind(null, view, R.layout.item_global_market);
    }
}
