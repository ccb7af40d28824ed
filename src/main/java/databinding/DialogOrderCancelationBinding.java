/*
 * Shows an order's details before it is cancelled: pair, type text, amount and price. Setters
 * store the order, the pair, two flags and a type label, and each requests a rebind.
 * executeBindings then formats the order's numbers and the pair's symbols into the text views. The
 * title and both buttons are only exposed; nothing here sets them.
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
 * Binding of layout/dialog_order_cancelation, made by the app's DataBinderMapperImpl.
 */
public class DialogOrderCancelationBinding extends ViewDataBinding {
    /**
     * The seven view fields are found once by id in the constructor and never reassigned.
     */
    @NonNull public final android.widget.TextView title;
    @NonNull public final android.widget.TextView tvPair;
    @NonNull public final android.widget.TextView tvType;
    @NonNull public final android.widget.TextView tvAmount;
    @NonNull public final android.widget.TextView tvPrice;
    @NonNull public final android.widget.Button btnCancel;
    @NonNull public final android.widget.Button btnConfirm;

    public DialogOrderCancelationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        title = root.findViewById(R.id.title);
        tvPair = root.findViewById(R.id.tvPair);
        tvType = root.findViewById(R.id.tvType);
        tvAmount = root.findViewById(R.id.tvAmount);
        tvPrice = root.findViewById(R.id.tvPrice);
        btnCancel = root.findViewById(R.id.btnCancel);
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }

    /**
     * Source of the amount and price texts on each binding pass.
     */
    @Nullable private com.melnodex.melnodex.models.SpecialOrders mOrder;

    @Nullable
    public com.melnodex.melnodex.models.SpecialOrders getOrder() {
        return mOrder;
    }

    /**
     * Stores the order and schedules a rebind; the numbers change on the next pass.
     */
    public void setOrder(@Nullable com.melnodex.melnodex.models.SpecialOrders order) {
        mOrder = order;
        requestRebind();
    }

    @Nullable private com.melnodex.melnodex.models.CurrencyPairOnly mPair;

    @Nullable
    public com.melnodex.melnodex.models.CurrencyPairOnly getPair() {
        return mPair;
    }

    public void setPair(@Nullable com.melnodex.melnodex.models.CurrencyPairOnly pair) {
        mPair = pair;
        requestRebind();
    }

    /**
     * Stored and returned by its getter; setting it schedules a rebind.
     */
    @Nullable private Boolean mIsOco;

    @Nullable
    public Boolean getIsOco() {
        return mIsOco;
    }

    public void setIsOco(@Nullable Boolean isOco) {
        mIsOco = isOco;
        requestRebind();
    }

    @Nullable private Boolean mIsStop;

    @Nullable
    public Boolean getIsStop() {
        return mIsStop;
    }

    public void setIsStop(@Nullable Boolean isStop) {
        mIsStop = isStop;
        requestRebind();
    }

    @Nullable private String mOrderTypeText;

    @Nullable
    public String getOrderTypeText() {
        return mOrderTypeText;
    }

    public void setOrderTypeText(@Nullable String orderTypeText) {
        mOrderTypeText = orderTypeText;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Read into a local once so both number fields come from the same order.
        com.melnodex.melnodex.models.SpecialOrders order = mOrder;
        // Without an order, the amount and price keep whatever text they had.
        if (order != null) {
            // stripTrailingZeros drops padding zeros and toPlainString avoids exponent form.
            // Example: 1.2500 shows as 1.25; 100.00 strips to 1E+2 but prints as 100.
            tvAmount.setText(order.getAmount().stripTrailingZeros().toPlainString());
            tvPrice.setText(order.getOrderPrice().stripTrailingZeros().toPlainString());
        }
        // Joins the base and quote symbols with a slash, so BTC and USDT give BTC/USDT; a null
        // pair leaves the old text.
        if (mPair != null) tvPair.setText(mPair.getBase().getSymbol() + "/" + mPair.getQuote().getSymbol());
        // The type label is set as given, so null empties the view.
        tvType.setText(mOrderTypeText);
    }

    @NonNull
    public static DialogOrderCancelationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOrderCancelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_order_cancelation through the data-binding runtime and returns it typed.
        return ViewDataBinding.<DialogOrderCancelationBinding>inflateInternal(inflater, R.layout.dialog_order_cancelation, root, attachToRoot, null);
    }

    @NonNull
    public static DialogOrderCancelationBinding bind(@NonNull View view) {
        return (DialogOrderCancelationBinding) ViewDataBinding.bind(null, view, R.layout.dialog_order_cancelation);
    }
}
