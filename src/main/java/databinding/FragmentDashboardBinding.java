/*
 * Wraps the inflated dashboard layout in a data-binding object that exposes no views and no
 * variables. Both inflate paths and bind resolve through the data-binding library against the same
 * layout id, so each of them returns this type.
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
 * Binding of layout/fragment_dashboard, made by the app's DataBinderMapperImpl.
 */
public class FragmentDashboardBinding extends ViewDataBinding {
    public FragmentDashboardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tells the base class that it tracks no observable fields, so nothing in this class
        // triggers a rebind.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentDashboardBinding bind(@NonNull View view) {
        return (FragmentDashboardBinding) ViewDataBinding.bind(null, view, R.layout.fragment_dashboard);
    }
}
