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
 * Binding of layout/dialog_withdraw_confirmation, made by the app's DataBinderMapperImpl.
 */
public class DialogWithdrawConfirmationBinding extends ViewDataBinding {
    public DialogWithdrawConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogWithdrawConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogWithdrawConfirmationBinding>inflateInternal(inflater, R.layout.dialog_withdraw_confirmation, root, attachToRoot, null);
    }

    @NonNull
    public static DialogWithdrawConfirmationBinding bind(@NonNull View view) {
        return (DialogWithdrawConfirmationBinding) ViewDataBinding.bind(null, view, R.layout.dialog_withdraw_confirmation);
    }
}
