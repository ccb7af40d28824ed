/*
 * Gives layout flow_password_fragment typed inflate and bind entry points. It holds no view
 * references or variables, so the fragment using it must look up and drive its views itself.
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
 * Binding of layout/flow_password_fragment, made by the app's DataBinderMapperImpl.
 */
public class FlowPasswordFragmentBinding extends ViewDataBinding {
    public FlowPasswordFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked and no views are looked up here.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FlowPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent; the caller attaches the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlowPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FlowPasswordFragmentBinding>inflateInternal(inflater, R.layout.flow_password_fragment, root, attachToRoot, null);
    }

    @NonNull
    public static FlowPasswordFragmentBinding bind(@NonNull View view) {
        // The view must come from flow_password_fragment.
        return (FlowPasswordFragmentBinding) ViewDataBinding.bind(null, view, R.layout.flow_password_fragment);
    }
}
