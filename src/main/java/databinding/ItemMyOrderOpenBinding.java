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
 * Binding of layout/item_my_order_open, made by the app's DataBinderMapperImpl.
 */
public class ItemMyOrderOpenBinding extends ViewDataBinding {
    public ItemMyOrderOpenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemMyOrderOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyOrderOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemMyOrderOpenBinding>inflateInternal(inflater, R.layout.item_my_order_open, root, attachToRoot, null);
    }

    @NonNull
    public static ItemMyOrderOpenBinding bind(@NonNull View view) {
        return (ItemMyOrderOpenBinding) ViewDataBinding.bind(null, view, R.layout.item_my_order_open);
    }
}
