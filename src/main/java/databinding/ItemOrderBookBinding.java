/*
 * Shows one order-book row: price and amount text plus a shaded bar sized by the row's fill ratio.
 * The constructor looks up the three views once. Setters only store a value and call
 * requestRebind, and executeBindings later writes all stored values to the views in one pass. The
 * side flag picks a single color for both the price text and the bar.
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

/**
 * Binding of layout/item_order_book, made by the app's DataBinderMapperImpl.
 */
public class ItemOrderBookBinding extends ViewDataBinding {
    @NonNull public final android.view.View fillView;
    @NonNull public final android.widget.TextView tvPrice;
    @NonNull public final android.widget.TextView tvAmount;

    /**
     * The 0 tells ViewDataBinding there are no observable fields to watch, so views change only
     * through the setters below.
     */
    public ItemOrderBookBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        fillView = root.findViewById(R.id.fillView);
        tvPrice = root.findViewById(R.id.tvPrice);
        tvAmount = root.findViewById(R.id.tvAmount);
    }
    @Nullable private java.math.BigDecimal mPrice;
    @Nullable private java.math.BigDecimal mAmount;
    private float mFillRatio;
    private boolean mIsBuy;
    private boolean mIsSame;
    private boolean mIsRotated;
    private boolean mIsFromBuyAndSellPage;
    private int mRotation;
    /**
     * These defaults hold until a caller sets them: amounts show with precision 8 and prices with
     * 0, both handed to formatDecimal.
     */
    private int mAmountPrecision = 8;
    private int mPricePrecision = 0;

    @Nullable public java.math.BigDecimal getPrice() { return mPrice; }

    /**
     * Each setter stores its value and then calls requestRebind, which schedules executeBindings
     * instead of running it, so several setters called together lead to one update of the views.
     */
    public void setPrice(@Nullable java.math.BigDecimal price) { mPrice = price; requestRebind(); }

    @Nullable public java.math.BigDecimal getAmount() { return mAmount; }

    public void setAmount(@Nullable java.math.BigDecimal amount) { mAmount = amount; requestRebind(); }

    public float getFillRatio() { return mFillRatio; }

    /** How much of the book's depth this row holds (0 to 1): the width of its shade. */
    public void setFillRatio(float fillRatio) { mFillRatio = fillRatio; requestRebind(); }

    public boolean getIsBuy() { return mIsBuy; }

    public void setIsBuy(boolean isBuy) { mIsBuy = isBuy; requestRebind(); }

    public boolean getIsSame() { return mIsSame; }

    public void setIsSame(boolean isSame) { mIsSame = isSame; requestRebind(); }

    public boolean getIsRotated() { return mIsRotated; }

    public void setIsRotated(boolean isRotated) { mIsRotated = isRotated; requestRebind(); }

    public boolean getIsFromBuyAndSellPage() { return mIsFromBuyAndSellPage; }

    public void setIsFromBuyAndSellPage(boolean value) { mIsFromBuyAndSellPage = value; requestRebind(); }

    public int getRotation() { return mRotation; }

    /**
     * executeBindings applies this to the whole row's root view as degrees; for example, 180 turns
     * the row upside down.
     */
    public void setRotation(int rotation) { mRotation = rotation; requestRebind(); }

    public int getAmountPrecision() { return mAmountPrecision; }

    public void setAmountPrecision(int precision) { mAmountPrecision = precision; requestRebind(); }

    public int getPricePrecision() { return mPricePrecision; }

    public void setPricePrecision(int precision) { mPricePrecision = precision; requestRebind(); }

    @Override
    protected void executeBindings() {
        getRoot().setRotation(mRotation);
        // A null price or amount clears the text to an empty string and skips formatDecimal.
        tvPrice.setText(mPrice == null ? "" : com.melnodex.melnodex.ui.utils.FormattingKt.formatDecimal(mPrice, mPricePrecision));
        tvAmount.setText(mAmount == null ? "" : com.melnodex.melnodex.ui.utils.FormattingKt.formatDecimal(mAmount, mAmountPrecision));
        // Buy rows get color_buy and sell rows get color_sell. The same resolved color tints the
        // price text and fills the bar, and the 0.15 alpha below keeps the bar faint.
        int color = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), mIsBuy ? R.color.color_buy : R.color.color_sell);
        tvPrice.setTextColor(color);
        fillView.setBackgroundColor(color);
        fillView.setAlpha(0.15f);
        android.view.ViewGroup.LayoutParams params = fillView.getLayoutParams();
        int width = getRoot().getWidth();
        // The bar's width is the root width times the ratio clamped to 0..1, then rounded. With a
        // width of 400, a ratio of 0.25 gives 100, 1.7 gives 400 and -0.2 gives 0. A root that has
        // not been laid out yet reports width 0, so the bar stays empty until a later rebind.
        params.width = width > 0 ? Math.round(width * Math.max(0f, Math.min(1f, mFillRatio))) : 0;
        fillView.setLayoutParams(params);
    }


    @NonNull
    public static ItemOrderBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemOrderBookBinding>inflateInternal(inflater, R.layout.item_order_book, root, attachToRoot, null);
    }

    /**
     * Wraps a view already inflated from item_order_book instead of inflating it again.
     */
    @NonNull
    public static ItemOrderBookBinding bind(@NonNull View view) {
        return (ItemOrderBookBinding) ViewDataBinding.bind(null, view, R.layout.item_order_book);
    }
}
