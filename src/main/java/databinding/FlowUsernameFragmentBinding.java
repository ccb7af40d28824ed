/*
 * Gives layout flow_username_fragment typed inflate and bind entry points. Nothing is bound here,
 * so reading and writing the username views is left to whoever holds the binding.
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
 * Binding of layout/flow_username_fragment, made by the app's DataBinderMapperImpl.
 */
public class FlowUsernameFragmentBinding extends ViewDataBinding {
    public FlowUsernameFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked and no view references are kept.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FlowUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false): no parent, not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlowUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FlowUsernameFragmentBinding>inflateInternal(inflater, R.layout.flow_username_fragment, root, attachToRoot, null);
    }

    @NonNull
    public static FlowUsernameFragmentBinding bind(@NonNull View view) {
        // The view passed in must come from flow_username_fragment.
        return (FlowUsernameFragmentBinding) ViewDataBinding.bind(null, view, R.layout.flow_username_fragment);
    }
}
