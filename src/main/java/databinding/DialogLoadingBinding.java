/*
 * Gives typed access to the loading dialog layout. It inflates or binds it and exposes only the
 * root, with no view fields and no variables.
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
 * Binding of layout/dialog_loading, made by the app's DataBinderMapperImpl.
 */
public class DialogLoadingBinding extends ViewDataBinding {
    /**
     * Zero local fields: nothing is observed, so no binding pass has work to do.
     */
    public DialogLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_loading through the data-binding runtime with the default binding
        // component.
        return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, root, attachToRoot, null);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View view) {
        // The view must come from dialog_loading, or the cast fails.
        return (DialogLoadingBinding) ViewDataBinding.bind(null, view, R.layout.dialog_loading);
    }
}
