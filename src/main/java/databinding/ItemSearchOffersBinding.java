/*
 * Wraps the item_search_offers layout without exposing any child views; only getRoot gives access
 * to it.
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
 * Binding of layout/item_search_offers, made by the app's DataBinderMapperImpl.
 */
public class ItemSearchOffersBinding extends ViewDataBinding {
    public ItemSearchOffersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 tells ViewDataBinding there are no observable fields, and no id lookups
        // follow.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemSearchOffersBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_search_offers through inflateInternal with a null binding component.
        return ViewDataBinding.<ItemSearchOffersBinding>inflateInternal(inflater, R.layout.item_search_offers, root, attachToRoot, null);
    }

    @NonNull
    public static ItemSearchOffersBinding bind(@NonNull View view) {
        // Wraps an already inflated view of item_search_offers.
        return (ItemSearchOffersBinding) ViewDataBinding.bind(null, view, R.layout.item_search_offers);
    }
}
