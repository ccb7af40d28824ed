/*
 * Gives a typed binding over shimmer_item_short_news_place_holder that carries no child views,
 * variables or observed fields; callers get it from inflate or from bind on an already inflated
 * view.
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
 * Binding of layout/shimmer_item_short_news_place_holder, made by the app's DataBinderMapperImpl.
 */
public class ShimmerItemShortNewsPlaceHolderBinding extends ViewDataBinding {
    public ShimmerItemShortNewsPlaceHolderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 as the observable field count, so nothing here is watched for changes.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ShimmerItemShortNewsPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerItemShortNewsPlaceHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShimmerItemShortNewsPlaceHolderBinding>inflateInternal(inflater, R.layout.shimmer_item_short_news_place_holder, root, attachToRoot, null);
    }

    @NonNull
    public static ShimmerItemShortNewsPlaceHolderBinding bind(@NonNull View view) {
        // No DataBindingComponent is passed, and the result is cast on the assumption that the
        // view was inflated from this same layout.
        return (ShimmerItemShortNewsPlaceHolderBinding) ViewDataBinding.bind(null, view, R.layout.shimmer_item_short_news_place_holder);
    }
}
