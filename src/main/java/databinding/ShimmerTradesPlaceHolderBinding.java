/*
 * Binds the shimmer_trades_place_holder layout; with no child views, variables or observed fields
 * declared, the class offers only inflate and bind as ways to obtain it.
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
 * Binding of layout/shimmer_trades_place_holder, made by the app's DataBinderMapperImpl.
 */
public class ShimmerTradesPlaceHolderBinding extends ViewDataBinding {
    public ShimmerTradesPlaceHolderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // As the 0 shows, no observable fields are registered with the base class.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ShimmerTradesPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching, so the caller places the
        // returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerTradesPlaceHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShimmerTradesPlaceHolderBinding>inflateInternal(inflater, R.layout.shimmer_trades_place_holder, root, attachToRoot, null);
    }

    @NonNull
    public static ShimmerTradesPlaceHolderBinding bind(@NonNull View view) {
        return (ShimmerTradesPlaceHolderBinding) ViewDataBinding.bind(null, view, R.layout.shimmer_trades_place_holder);
    }
}
