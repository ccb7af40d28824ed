/*
 * Gives typed access to the views inflated from activty_chart. It binds no variables and keeps no
 * child view fields, so callers work from getRoot().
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
 * Binding of layout/activty_chart, made by the app's DataBinderMapperImpl.
 */
public class ActivtyChartBinding extends ViewDataBinding {
    public ActivtyChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A field count of 0 means no observable data is watched.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ActivtyChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToRoot false, so the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivtyChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivtyChartBinding>inflateInternal(inflater, R.layout.activty_chart, root, attachToRoot, null);
    }

    @NonNull
    public static ActivtyChartBinding bind(@NonNull View view) {
        // Binds an existing view with no DataBindingComponent; the cast expects that view to come
        // from activty_chart.
        return (ActivtyChartBinding) ViewDataBinding.bind(null, view, R.layout.activty_chart);
    }
}
