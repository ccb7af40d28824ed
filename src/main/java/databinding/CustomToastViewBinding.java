/*
 * Gives typed access to the views inflated from custom_toast_view. It holds no variables and no
 * child view handles, so any text or styling goes through getRoot().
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
 * Binding of layout/custom_toast_view, made by the app's DataBinderMapperImpl.
 */
public class CustomToastViewBinding extends ViewDataBinding {
    public CustomToastViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 tells the base class there are no observable fields to watch.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static CustomToastViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false), which makes a root with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomToastViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CustomToastViewBinding>inflateInternal(inflater, R.layout.custom_toast_view, root, attachToRoot, null);
    }

    @NonNull
    public static CustomToastViewBinding bind(@NonNull View view) {
        // No DataBindingComponent is passed; the cast expects a view inflated from
        // custom_toast_view.
        return (CustomToastViewBinding) ViewDataBinding.bind(null, view, R.layout.custom_toast_view);
    }
}
