/*
 * Gives a typed binding for shimmer_faq_short_qa_list with nothing to bind: no child views,
 * variables or observed fields, only creation through inflate or bind.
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
 * Binding of layout/shimmer_faq_short_qa_list, made by the app's DataBinderMapperImpl.
 */
public class ShimmerFaqShortQaListBinding extends ViewDataBinding {
    public ShimmerFaqShortQaListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Registers 0 observable local fields, so data changes never trigger a rebind here.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ShimmerFaqShortQaListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerFaqShortQaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When a root is given, the inflated view takes its layout parameters from it and is added
        // to it only when attachToRoot is true.
        return ViewDataBinding.<ShimmerFaqShortQaListBinding>inflateInternal(inflater, R.layout.shimmer_faq_short_qa_list, root, attachToRoot, null);
    }

    @NonNull
    public static ShimmerFaqShortQaListBinding bind(@NonNull View view) {
        return (ShimmerFaqShortQaListBinding) ViewDataBinding.bind(null, view, R.layout.shimmer_faq_short_qa_list);
    }
}
