/*
 * Holds the root of an item_go_to_market view with no child fields or bound variables; its static
 * methods either inflate that layout or adopt an existing view of it, both returning this type.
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
 * Binding of layout/item_go_to_market, made by the app's DataBinderMapperImpl.
 */
public class ItemGoToMarketBinding extends ViewDataBinding {
    public ItemGoToMarketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero passed up is the count of observable fields this binding tracks, so nothing
        // here triggers a rebind by itself.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemGoToMarketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGoToMarketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemGoToMarketBinding>inflateInternal(inflater, R.layout.item_go_to_market, root, attachToRoot, null);
    }

    @NonNull
    public static ItemGoToMarketBinding bind(@NonNull View view) {
        return (ItemGoToMarketBinding) ViewDataBinding.bind(null, view, R.layout.item_go_to_market);
    }
}
