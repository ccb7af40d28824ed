/*
 * Gives layout flow_sign_up typed inflate and bind entry points, with no views, variables or
 * bindings of its own, so all view work falls to the code holding the binding.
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
 * Binding of layout/flow_sign_up, made by the app's DataBinderMapperImpl.
 */
public class FlowSignUpBinding extends ViewDataBinding {
    public FlowSignUpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields; the constructor only hands the root to the base class.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FlowSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlowSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FlowSignUpBinding>inflateInternal(inflater, R.layout.flow_sign_up, root, attachToRoot, null);
    }

    @NonNull
    public static FlowSignUpBinding bind(@NonNull View view) {
        // Only valid for a view inflated from flow_sign_up.
        return (FlowSignUpBinding) ViewDataBinding.bind(null, view, R.layout.flow_sign_up);
    }
}
