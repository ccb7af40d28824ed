/*
 * Gives the item_gainers_loosers layout a typed binding with no view fields or variables, created
 * either by inflating the layout or by binding a view that was already inflated from it.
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
 * Binding of layout/item_gainers_loosers, made by the app's DataBinderMapperImpl.
 */
public class ItemGainersLoosersBinding extends ViewDataBinding {
    public ItemGainersLoosersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemGainersLoosersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGainersLoosersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemGainersLoosersBinding>inflateInternal(inflater, R.layout.item_gainers_loosers, root, attachToRoot, null);
    }

    @NonNull
    public static ItemGainersLoosersBinding bind(@NonNull View view) {
        // The view must be the root of an item_gainers_loosers inflation, since the layout id
        // passed here tells the mapper which binding class to build.
        return (ItemGainersLoosersBinding) ViewDataBinding.bind(null, view, R.layout.item_gainers_loosers);
    }
}
