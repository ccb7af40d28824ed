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
    public ItemOrdersBuySellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemOrdersBuySellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrdersBuySellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemOrdersBuySellBinding>inflateInternal(inflater, R.layout.item_orders_buy_sell, root, attachToRoot, null);
    }

    @NonNull
    public static ItemOrdersBuySellBinding bind(@NonNull View view) {
        return (ItemOrdersBuySellBinding) ViewDataBinding.bind(null, view, R.layout.item_orders_buy_sell);
    }
}
