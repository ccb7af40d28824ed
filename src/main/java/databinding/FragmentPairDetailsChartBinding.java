/*
 * Gives typed access to the fragment_pair_details_chart layout. Both inflate overloads and bind go
 * through ViewDataBinding, and this class holds no views, variables or bindings of its own.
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
 * Binding of layout/fragment_pair_details_chart, made by the app's DataBinderMapperImpl.
 */
public class FragmentPairDetailsChartBinding extends ViewDataBinding {
    /**
     * Passing zero tells the base class there are no observable local fields to track for this
     * layout.
     */
    public FragmentPairDetailsChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentPairDetailsChartBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout params in the root XML are not resolved against a
        // container, and the caller must add the returned root view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPairDetailsChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPairDetailsChartBinding>inflateInternal(inflater, R.layout.fragment_pair_details_chart, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPairDetailsChartBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of inflating a new one; the view must come
        // from fragment_pair_details_chart for the cast to hold.
        return (FragmentPairDetailsChartBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pair_details_chart);
    }
}
