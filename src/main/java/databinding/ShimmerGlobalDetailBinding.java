/*
 * Binds shimmer_global_detail with no child views, variables or observed fields; inflate builds
 * the layout anew, while bind wraps a view already inflated from it.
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
 * Binding of layout/shimmer_global_detail, made by the app's DataBinderMapperImpl.
 */
public class ShimmerGlobalDetailBinding extends ViewDataBinding {
    public ShimmerGlobalDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With zero local fields, the base class tracks no observables for this binding.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ShimmerGlobalDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerGlobalDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShimmerGlobalDetailBinding>inflateInternal(inflater, R.layout.shimmer_global_detail, root, attachToRoot, null);
    }

    @NonNull
    public static ShimmerGlobalDetailBinding bind(@NonNull View view) {
        // The view passed in must come from this layout, since the layout id given here selects
        // the binding that is then cast.
        return (ShimmerGlobalDetailBinding) ViewDataBinding.bind(null, view, R.layout.shimmer_global_detail);
    }
}
