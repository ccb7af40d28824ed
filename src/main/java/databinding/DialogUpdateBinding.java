/*
 * Binds the update dialog's layout while holding only the root view. It looks up no views and
 * binds no data, so any content is reached through getRoot().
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
 * Binding of layout/dialog_update, made by the app's DataBinderMapperImpl.
 */
public class DialogUpdateBinding extends ViewDataBinding {
    public DialogUpdateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tracked observable fields and no executeBindings override.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Null binding component; attaches to root only when attachToRoot is true.
        return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update, root, attachToRoot, null);
    }

    @NonNull
    public static DialogUpdateBinding bind(@NonNull View view) {
        return (DialogUpdateBinding) ViewDataBinding.bind(null, view, R.layout.dialog_update);
    }
}
