/*
 * Wraps a view inflated from the item_currency layout without holding any child views, and offers
 * static factories that either inflate the layout fresh or adopt an existing root view of it,
 * casting the result to this type.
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
 * Binding of layout/item_currency, made by the app's DataBinderMapperImpl.
 */
public class ItemCurrencyBinding extends ViewDataBinding {
    public ItemCurrencyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no layout params from a container are applied and the
        // caller must add the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemCurrencyBinding>inflateInternal(inflater, R.layout.item_currency, root, attachToRoot, null);
    }

    @NonNull
    public static ItemCurrencyBinding bind(@NonNull View view) {
        return (ItemCurrencyBinding) ViewDataBinding.bind(null, view, R.layout.item_currency);
    }
}
