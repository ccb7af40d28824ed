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
    public ItemOrderBookBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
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
