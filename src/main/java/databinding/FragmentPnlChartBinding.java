/*
 * Binds the fragment_pnl_chart layout, which has no variables and keeps no views as fields, so the
 * class only offers the usual ways to get a binding: inflate a new view tree, or bind one that is
 * already inflated.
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
 * Binding of layout/fragment_pnl_chart, made by the app's DataBinderMapperImpl.
 */
public class FragmentPnlChartBinding extends ViewDataBinding {
    public FragmentPnlChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument tells the framework that this binding observes no LiveData or
        // observable fields, so nothing in it ever triggers a rebind on its own.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentPnlChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPnlChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPnlChartBinding>inflateInternal(inflater, R.layout.fragment_pnl_chart, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPnlChartBinding bind(@NonNull View view) {
        return (FragmentPnlChartBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pnl_chart);
    }
}
