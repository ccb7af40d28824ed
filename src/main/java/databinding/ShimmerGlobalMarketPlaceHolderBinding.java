/*
 * Gives a typed handle on the shimmer_global_market_place_holder layout; it declares no child
 * views, variables or observed fields, so inflating or binding it is all it offers.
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
 * Binding of layout/shimmer_global_market_place_holder, made by the app's DataBinderMapperImpl.
 */
public class ShimmerGlobalMarketPlaceHolderBinding extends ViewDataBinding {
    public ShimmerGlobalMarketPlaceHolderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 0 leaves the base class with no observables, so data never
        // schedules a rebind.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ShimmerGlobalMarketPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the view detached, for callers that add it to a
        // container themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerGlobalMarketPlaceHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShimmerGlobalMarketPlaceHolderBinding>inflateInternal(inflater, R.layout.shimmer_global_market_place_holder, root, attachToRoot, null);
    }

    @NonNull
    public static ShimmerGlobalMarketPlaceHolderBinding bind(@NonNull View view) {
        return (ShimmerGlobalMarketPlaceHolderBinding) ViewDataBinding.bind(null, view, R.layout.shimmer_global_market_place_holder);
    }
}
