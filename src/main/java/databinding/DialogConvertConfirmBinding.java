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
 * Binding of layout/dialog_convert_confirm, made by the app's DataBinderMapperImpl.
 */
public class DialogConvertConfirmBinding extends ViewDataBinding {
    public DialogConvertConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogConvertConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConvertConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogConvertConfirmBinding>inflateInternal(inflater, R.layout.dialog_convert_confirm, root, attachToRoot, null);
    }

    @NonNull
    public static DialogConvertConfirmBinding bind(@NonNull View view) {
        return (DialogConvertConfirmBinding) ViewDataBinding.bind(null, view, R.layout.dialog_convert_confirm);
    }
}
