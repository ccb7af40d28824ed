/*
 * Wraps the shimmer_category_linear layout in a binding with no child views, variables or observed
 * fields, which callers reach through inflate or through bind on an existing view.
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
 * Binding of layout/shimmer_category_linear, made by the app's DataBinderMapperImpl.
 */
public class ShimmerCategoryLinearBinding extends ViewDataBinding {
    public ShimmerCategoryLinearBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count passed is 0, so no observable fields are registered.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ShimmerCategoryLinearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerCategoryLinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShimmerCategoryLinearBinding>inflateInternal(inflater, R.layout.shimmer_category_linear, root, attachToRoot, null);
    }

    @NonNull
    public static ShimmerCategoryLinearBinding bind(@NonNull View view) {
        // The result for this layout id is cast to this class, and no DataBindingComponent is
        // passed.
        return (ShimmerCategoryLinearBinding) ViewDataBinding.bind(null, view, R.layout.shimmer_category_linear);
    }
}
