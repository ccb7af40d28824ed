/*
 * Gives typed access to the seven views of an order row and records the row's order through
 * setItem. The views are filled by the holder of the binding through the public fields. setItem
 * only stores the order so that getItem can return it later.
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
 * Binding of layout/item_all_orders, made by the app's DataBinderMapperImpl.
 */
public class ItemAllOrdersBinding extends ViewDataBinding {
    /**
     * The widget types are fully qualified instead of imported; each field is found by id in the
     * constructor and not null-checked.
     */
    @NonNull public final android.widget.TextView tvPair;
    @NonNull public final android.widget.TextView tvSide;
    @NonNull public final android.widget.TextView tvType;
    @NonNull public final android.widget.Button btnCancel;
    @NonNull public final android.widget.TextView tvAmount;
    @NonNull public final android.widget.TextView tvPrice;
    @NonNull public final android.widget.TextView tvStatus;

    public ItemAllOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvPair = root.findViewById(R.id.tvPair);
        tvSide = root.findViewById(R.id.tvSide);
        tvType = root.findViewById(R.id.tvType);
        btnCancel = root.findViewById(R.id.btnCancel);
        tvAmount = root.findViewById(R.id.tvAmount);
        tvPrice = root.findViewById(R.id.tvPrice);
        tvStatus = root.findViewById(R.id.tvStatus);
    }

    /**
     * Null until setItem is called; getItem returns whatever was set last, including null.
     */
    @Nullable private com.melnodex.melnodex.models.SpecialOrders mItem;

    @Nullable
    public com.melnodex.melnodex.models.SpecialOrders getItem() {
        return mItem;
    }

    /** The order of the row; the adapter shows it. */
    public void setItem(@Nullable com.melnodex.melnodex.models.SpecialOrders item) {
        mItem = item;
        // Schedules a binding pass, but the views are written by the caller, not by that pass.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ItemAllOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAllOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_all_orders through the mapper with no binding component.
        return ViewDataBinding.<ItemAllOrdersBinding>inflateInternal(inflater, R.layout.item_all_orders, root, attachToRoot, null);
    }

    @NonNull
    public static ItemAllOrdersBinding bind(@NonNull View view) {
        // The view must come from item_all_orders for the cast to hold.
        return (ItemAllOrdersBinding) ViewDataBinding.bind(null, view, R.layout.item_all_orders);
    }
}
