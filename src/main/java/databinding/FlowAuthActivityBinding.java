/*
 * Inflates or binds the flow_auth_activity layout and carries an AuthenticationViewModel reference
 * for the activity. It looks up no views and has no bindings to run, so the view model is only
 * held for whoever reads it back.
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
 * Binding of layout/flow_auth_activity, made by the app's DataBinderMapperImpl.
 */
public class FlowAuthActivityBinding extends ViewDataBinding {
    public FlowAuthActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 means the base class tracks no observable fields for this layout.
        super(bindingComponent, root, 0);
    }

    /** The activity's ViewModel; the layout shows nothing of it. */
    @Nullable
    public com.melnodex.melnodex.ui.auth.loginflow.AuthenticationViewModel mViewModel;

    @Nullable
    public com.melnodex.melnodex.ui.auth.loginflow.AuthenticationViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable com.melnodex.melnodex.ui.auth.loginflow.AuthenticationViewModel viewModel) {
        // Unlike the rebinding setters elsewhere, this only stores the reference; nothing on
        // screen changes when it is set.
        mViewModel = viewModel;
    }

    @NonNull
    public static FlowAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlowAuthActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FlowAuthActivityBinding>inflateInternal(inflater, R.layout.flow_auth_activity, root, attachToRoot, null);
    }

    @NonNull
    public static FlowAuthActivityBinding bind(@NonNull View view) {
        // The view must have been inflated from flow_auth_activity.
        return (FlowAuthActivityBinding) ViewDataBinding.bind(null, view, R.layout.flow_auth_activity);
    }
}
