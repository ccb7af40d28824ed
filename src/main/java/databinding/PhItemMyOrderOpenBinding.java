/*
 * Binds ph_item_my_order_open from an array of root views rather than a single root, keeping only
 * the first; PhItemMyOrderOpenLdrtlBinding reuses this constructor unchanged. No child views,
 * variables or observed fields are exposed.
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
 * Binding of layout/ph_item_my_order_open, made by the app's DataBinderMapperImpl.
 */
public class PhItemMyOrderOpenBinding extends ViewDataBinding {
    public PhItemMyOrderOpenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] views) {
        // The array must hold at least one view, since views[0] is read unchecked; later entries
        // are ignored, and 0 local fields means nothing is observed.
        super(bindingComponent, views[0], 0);
    }

    @NonNull
    public static PhItemMyOrderOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhItemMyOrderOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PhItemMyOrderOpenBinding>inflateInternal(inflater, R.layout.ph_item_my_order_open, root, attachToRoot, null);
    }

    @NonNull
    public static PhItemMyOrderOpenBinding bind(@NonNull View view) {
        return (PhItemMyOrderOpenBinding) ViewDataBinding.bind(null, view, R.layout.ph_item_my_order_open);
    }
}
