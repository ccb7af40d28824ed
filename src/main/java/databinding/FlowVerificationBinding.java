/*
 * Gives layout flow_verification typed inflate and bind entry points. It keeps no views or
 * variables, so the verification screen's views are reached through the root by the code holding
 * the binding.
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
 * Binding of layout/flow_verification, made by the app's DataBinderMapperImpl.
 */
public class FlowVerificationBinding extends ViewDataBinding {
    public FlowVerificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields; only the root is passed on.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FlowVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to take layout parameters from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlowVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FlowVerificationBinding>inflateInternal(inflater, R.layout.flow_verification, root, attachToRoot, null);
    }

    @NonNull
    public static FlowVerificationBinding bind(@NonNull View view) {
        // Valid only for a view inflated from flow_verification.
        return (FlowVerificationBinding) ViewDataBinding.bind(null, view, R.layout.flow_verification);
    }
}
