/*
 * Binds the image preview dialog's layout, holding only its root view. It looks up no views, has
 * no variables and does not override executeBindings, so the caller reaches and fills the content
 * through getRoot().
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
 * Binding of layout/dialog_preview_image, made by the app's DataBinderMapperImpl.
 */
public class DialogPreviewImageBinding extends ViewDataBinding {
    public DialogPreviewImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tracked observable fields, so the binding itself never updates the layout.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPreviewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Null binding component; attaches to root only when attachToRoot is true.
        return ViewDataBinding.<DialogPreviewImageBinding>inflateInternal(inflater, R.layout.dialog_preview_image, root, attachToRoot, null);
    }

    @NonNull
    public static DialogPreviewImageBinding bind(@NonNull View view) {
        return (DialogPreviewImageBinding) ViewDataBinding.bind(null, view, R.layout.dialog_preview_image);
    }
}
