/*
 * Gives a typed binding for shimmer_orderbook_place_holder with no child views, variables or
 * observed fields; inflate creates the layout and bind wraps an existing one.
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
 * Binding of layout/shimmer_orderbook_place_holder, made by the app's DataBinderMapperImpl.
 */
public class ShimmerOrderbookPlaceHolderBinding extends ViewDataBinding {
    public ShimmerOrderbookPlaceHolderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 is the count of observable local fields, so the base class watches nothing here.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ShimmerOrderbookPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerOrderbookPlaceHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShimmerOrderbookPlaceHolderBinding>inflateInternal(inflater, R.layout.shimmer_orderbook_place_holder, root, attachToRoot, null);
    }

    @NonNull
    public static ShimmerOrderbookPlaceHolderBinding bind(@NonNull View view) {
        // The cast holds only when the view comes from this layout, since the layout id passed
        // decides which binding is produced.
        return (ShimmerOrderbookPlaceHolderBinding) ViewDataBinding.bind(null, view, R.layout.shimmer_orderbook_place_holder);
    }
}
