/*
 * Wraps the activity_startup layout and holds one optional ViewModel. setViewModel stores the
 * reference and asks the base class to schedule a rebind. getViewModel returns whatever was stored
 * last, which is null until the first call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import com.melnodex.melnodex.R;

/**
 * Binding of layout/activity_startup, made by the app's DataBinderMapperImpl.
 */
public class ActivityStartupBinding extends ViewDataBinding {
    @Nullable
    private ViewModel mViewModel;

    public ActivityStartupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, so changes made inside the ViewModel are not watched.
        // Only replacing it through setViewModel requests a rebind.
        super(bindingComponent, root, 0);
    }

    @Nullable
    public ViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable ViewModel viewModel) {
        this.mViewModel = viewModel;
        // requestRebind defers the binding pass to a later frame instead of running it now. Call
        // executePendingBindings when the views must reflect the change at once.
        requestRebind();
    }

    @NonNull
    public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityStartupBinding>inflateInternal(inflater, R.layout.activity_startup, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityStartupBinding bind(@NonNull View view) {
        return (ActivityStartupBinding) ViewDataBinding.bind(null, view, R.layout.activity_startup);
    }
}
