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
 * Binding of layout/dialog_order_confirmation, made by the app's DataBinderMapperImpl.
 */
public class DialogOrderConfirmationBinding extends ViewDataBinding {
    public DialogOrderConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogOrderConfirmationBinding>inflateInternal(inflater, R.layout.dialog_order_confirmation, root, attachToRoot, null);
    }

    @NonNull
    public static DialogOrderConfirmationBinding bind(@NonNull View view) {
        return (DialogOrderConfirmationBinding) ViewDataBinding.bind(null, view, R.layout.dialog_order_confirmation);
    }
}
