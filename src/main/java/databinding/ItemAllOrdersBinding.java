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
    public ItemAllOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemAllOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAllOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemAllOrdersBinding>inflateInternal(inflater, R.layout.item_all_orders, root, attachToRoot, null);
    }

    @NonNull
    public static ItemAllOrdersBinding bind(@NonNull View view) {
        return (ItemAllOrdersBinding) ViewDataBinding.bind(null, view, R.layout.item_all_orders);
    }
}
