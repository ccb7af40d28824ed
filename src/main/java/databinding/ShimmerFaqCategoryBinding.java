/*
 * Binds the shimmer_faq_category layout; the class adds no views, variables or observed fields, so
 * its only role is handing out a typed binding from inflate or bind.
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
 * Binding of layout/shimmer_faq_category, made by the app's DataBinderMapperImpl.
 */
public class ShimmerFaqCategoryBinding extends ViewDataBinding {
    public ShimmerFaqCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 here is the number of observable local fields, which is none.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ShimmerFaqCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the result is detached and its root's layout
        // parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerFaqCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShimmerFaqCategoryBinding>inflateInternal(inflater, R.layout.shimmer_faq_category, root, attachToRoot, null);
    }

    @NonNull
    public static ShimmerFaqCategoryBinding bind(@NonNull View view) {
        return (ShimmerFaqCategoryBinding) ViewDataBinding.bind(null, view, R.layout.shimmer_faq_category);
    }
}
