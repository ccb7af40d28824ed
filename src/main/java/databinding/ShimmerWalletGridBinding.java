/*
 * Binds the shimmer_wallet_grid layout with no child views, variables or observed fields; it is
 * obtained through inflate or through bind on an already inflated view.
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
 * Binding of layout/shimmer_wallet_grid, made by the app's DataBinderMapperImpl.
 */
public class ShimmerWalletGridBinding extends ViewDataBinding {
    public ShimmerWalletGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With 0 observable local fields, the base class has nothing to watch.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ShimmerWalletGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerWalletGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShimmerWalletGridBinding>inflateInternal(inflater, R.layout.shimmer_wallet_grid, root, attachToRoot, null);
    }

    @NonNull
    public static ShimmerWalletGridBinding bind(@NonNull View view) {
        // The view must be one inflated from this layout for the cast to this class to hold, and
        // no binding component is passed.
        return (ShimmerWalletGridBinding) ViewDataBinding.bind(null, view, R.layout.shimmer_wallet_grid);
    }
}
