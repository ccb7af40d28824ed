package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.melnodex.melnodex.R;
import android.view.Gravity;
import androidx.core.content.ContextCompat;
import formatting.NumberFormattingKt;
import java.math.BigDecimal;

/**
 * Binding of layout/item_order_book, made by the app's DataBinderMapperImpl.
 */
public class ItemOrderBookBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View viewFill;
    @NonNull
    public final android.widget.LinearLayout llRow;
    @NonNull
    public final android.widget.TextView tvAmount;
    @NonNull
    public final android.widget.TextView tvPrice;

    public ItemOrderBookBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.viewFill = root.findViewById(R.id.viewFill);
        this.llRow = root.findViewById(R.id.llRow);
        this.tvAmount = root.findViewById(R.id.tvAmount);
        this.tvPrice = root.findViewById(R.id.tvPrice);
    }

    @Nullable private Boolean mIsFromBuyAndSellPage;

    @Nullable
    public Boolean getIsFromBuyAndSellPage() {
        return mIsFromBuyAndSellPage;
    }

    public void setIsFromBuyAndSellPage(@Nullable Boolean value) {
        mIsFromBuyAndSellPage = value;
        requestRebind();
    }

    @Nullable private Boolean mIsRotated;

    @Nullable
    public Boolean getIsRotated() {
        return mIsRotated;
    }

    public void setIsRotated(@Nullable Boolean value) {
        mIsRotated = value;
        requestRebind();
    }

    @Nullable private Integer mRotation;

    @Nullable
    public Integer getRotation() {
        return mRotation;
    }

    public void setRotation(@Nullable Integer value) {
        mRotation = value;
        requestRebind();
    }

    @Nullable private BigDecimal mPrice;

    @Nullable
    public BigDecimal getPrice() {
        return mPrice;
    }

    public void setPrice(@Nullable BigDecimal value) {
        mPrice = value;
        requestRebind();
    }

    @Nullable private BigDecimal mAmount;

    @Nullable
    public BigDecimal getAmount() {
        return mAmount;
    }

    public void setAmount(@Nullable BigDecimal value) {
        mAmount = value;
        requestRebind();
    }

    @Nullable private Float mFillRatio;

    @Nullable
    public Float getFillRatio() {
        return mFillRatio;
    }

    public void setFillRatio(@Nullable Float value) {
        mFillRatio = value;
        requestRebind();
    }

    @Nullable private Boolean mIsBuy;

    @Nullable
    public Boolean getIsBuy() {
        return mIsBuy;
    }

    public void setIsBuy(@Nullable Boolean value) {
        mIsBuy = value;
        requestRebind();
    }

    @Nullable private Boolean mIsSame;

    @Nullable
    public Boolean getIsSame() {
        return mIsSame;
    }

    public void setIsSame(@Nullable Boolean value) {
        mIsSame = value;
        requestRebind();
    }

    @Nullable private Integer mAmountPrecision;

    @Nullable
    public Integer getAmountPrecision() {
        return mAmountPrecision;
    }

    public void setAmountPrecision(@Nullable Integer value) {
        mAmountPrecision = value;
        requestRebind();
    }

    @Nullable private Integer mPricePrecision;

    @Nullable
    public Integer getPricePrecision() {
        return mPricePrecision;
    }

    public void setPricePrecision(@Nullable Integer value) {
        mPricePrecision = value;
        requestRebind();
    }

    /**
     * A row of the book: amount and price to their precisions, the price green for a bid and red
     * for an ask, and a bar behind the row as wide as the level's share of the largest level; a
     * rotated row (the asks' column beside the bids) mirrors its columns and its bar.
     */
    @Override
    protected void executeBindings() {
        android.content.Context context = getRoot().getContext();
        int amountScale = mAmountPrecision != null ? mAmountPrecision : -1;
        int priceScale = mPricePrecision != null ? mPricePrecision : -1;
        tvAmount.setText(mAmount == null ? "" : NumberFormattingKt.formatWithScale(mAmount, amountScale));
        tvPrice.setText(mPrice == null ? "" : NumberFormattingKt.formatWithScale(mPrice, priceScale));
        boolean buy = Boolean.TRUE.equals(mIsBuy);
        tvPrice.setTextColor(ContextCompat.getColor(context, buy ? R.color.positive : R.color.negative));
        viewFill.setBackgroundColor(ContextCompat.getColor(context, buy ? R.color.order_book_bid_fill : R.color.order_book_ask_fill));
        boolean rotated = mRotation != null && mRotation == 180;
        llRow.setLayoutDirection(rotated ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        ViewGroup.LayoutParams params = viewFill.getLayoutParams();
        float ratio = mFillRatio != null ? Math.max(0f, Math.min(mFillRatio, 100f)) : 0f;
        getRoot().post(() -> {
            params.width = Math.round(getRoot().getWidth() * ratio / 100f);
            ((android.widget.FrameLayout.LayoutParams) params).gravity = rotated ? Gravity.START : Gravity.END;
            viewFill.setLayoutParams(params);
        });
    }

    @NonNull
    public static ItemOrderBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemOrderBookBinding>inflateInternal(inflater, R.layout.item_order_book, root, attachToRoot, null);
    }

    @NonNull
    public static ItemOrderBookBinding bind(@NonNull View view) {
        return (ItemOrderBookBinding) ViewDataBinding.bind(null, view, R.layout.item_order_book);
    }
}
