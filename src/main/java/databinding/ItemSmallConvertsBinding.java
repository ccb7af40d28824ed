/*
 * Wraps the inflated item_small_converts view tree for the data binding runtime without holding
 * view references or variables. An instance comes from inflating the layout through either inflate
 * method, or from binding a view that already uses it.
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
 * Binding of layout/item_small_converts, made by the app's DataBinderMapperImpl.
 */
public class ItemSmallConvertsBinding extends ViewDataBinding {
    /**
     * The zero is the count of observed local fields, so no observable value ever triggers a
     * rebind of this binding.
     */
    public ItemSmallConvertsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemSmallConvertsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSmallConvertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemSmallConvertsBinding>inflateInternal(inflater, R.layout.item_small_converts, root, attachToRoot, null);
    }

    @NonNull
    public static ItemSmallConvertsBinding bind(@NonNull View view) {
        return (ItemSmallConvertsBinding) ViewDataBinding.bind(null, view, R.layout.item_small_converts);
    }
}
