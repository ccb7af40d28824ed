/*
 * Ties the item_fav_address_auto_complete layout to a binding object that keeps no child
 * references and no variables, so code can inflate the row or wrap an already inflated row through
 * the data binding mapper.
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
 * Binding of layout/item_fav_address_auto_complete, made by the app's DataBinderMapperImpl.
 */
public class ItemFavAddressAutoCompleteBinding extends ViewDataBinding {
    public ItemFavAddressAutoCompleteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemFavAddressAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFavAddressAutoCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing attachToRoot true adds the new view to root at once; with false, root only
        // supplies layout params, and with a null root neither happens.
        return ViewDataBinding.<ItemFavAddressAutoCompleteBinding>inflateInternal(inflater, R.layout.item_fav_address_auto_complete, root, attachToRoot, null);
    }

    @NonNull
    public static ItemFavAddressAutoCompleteBinding bind(@NonNull View view) {
        return (ItemFavAddressAutoCompleteBinding) ViewDataBinding.bind(null, view, R.layout.item_fav_address_auto_complete);
    }
}
