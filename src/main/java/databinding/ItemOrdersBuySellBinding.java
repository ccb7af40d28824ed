/*
 * Gives an order row's views: pair, side, type, amount, price and filled texts, plus a cancel
 * button. Each view is found by id once under the root. The binding fills no data and sets no
 * listeners, so callers write the texts and attach a click handler to btnCancel themselves.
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
 * Binding of layout/item_orders_buy_sell, made by the app's DataBinderMapperImpl.
 */
public class ItemOrdersBuySellBinding extends ViewDataBinding {
    @NonNull public final android.widget.TextView tvPair;
    @NonNull public final android.widget.TextView tvSide;
    @NonNull public final android.widget.TextView tvType;
    /**
     * The only non-text view in the row; it reacts to taps only after a caller sets a listener.
     */
    @NonNull public final android.widget.Button btnCancel;
    @NonNull public final android.widget.TextView tvAmount;
    @NonNull public final android.widget.TextView tvPrice;
    @NonNull public final android.widget.TextView tvFilled;

    public ItemOrdersBuySellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, so nothing here updates the views on its
        // own.
        super(bindingComponent, root, 0);
        tvPair = root.findViewById(R.id.tvPair);
        tvSide = root.findViewById(R.id.tvSide);
        tvType = root.findViewById(R.id.tvType);
        btnCancel = root.findViewById(R.id.btnCancel);
        tvAmount = root.findViewById(R.id.tvAmount);
        tvPrice = root.findViewById(R.id.tvPrice);
        tvFilled = root.findViewById(R.id.tvFilled);
    }

    /**
     * Same as the three-argument inflate with no parent and attachToRoot false.
     */
    @NonNull
    public static ItemOrdersBuySellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrdersBuySellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Builds item_orders_buy_sell through inflateInternal with a null binding component.
        return ViewDataBinding.<ItemOrdersBuySellBinding>inflateInternal(inflater, R.layout.item_orders_buy_sell, root, attachToRoot, null);
    }

    @NonNull
    public static ItemOrdersBuySellBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout instead of inflating again.
        return (ItemOrdersBuySellBinding) ViewDataBinding.bind(null, view, R.layout.item_orders_buy_sell);
    }
}
