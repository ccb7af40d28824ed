/*
 * Gives typed access to the views inflated from dialog_captcha. It holds no variables and no child
 * view handles, so callers reach the views only through getRoot().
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
 * Binding of layout/dialog_captcha, made by the app's DataBinderMapperImpl.
 */
public class DialogCaptchaBinding extends ViewDataBinding {
    public DialogCaptchaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A tracked-field count of 0 means the base class watches no observable data here.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent, not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogCaptchaBinding>inflateInternal(inflater, R.layout.dialog_captcha, root, attachToRoot, null);
    }

    @NonNull
    public static DialogCaptchaBinding bind(@NonNull View view) {
        // Wraps an existing view with no DataBindingComponent; the cast expects it to come from
        // dialog_captcha.
        return (DialogCaptchaBinding) ViewDataBinding.bind(null, view, R.layout.dialog_captcha);
    }
}
