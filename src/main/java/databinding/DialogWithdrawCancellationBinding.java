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
 * Binding of layout/dialog_withdraw_cancellation, made by the app's DataBinderMapperImpl.
 */
public class DialogWithdrawCancellationBinding extends ViewDataBinding {
    public DialogWithdrawCancellationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogWithdrawCancellationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawCancellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogWithdrawCancellationBinding>inflateInternal(inflater, R.layout.dialog_withdraw_cancellation, root, attachToRoot, null);
    }

    @NonNull
    public static DialogWithdrawCancellationBinding bind(@NonNull View view) {
        return (DialogWithdrawCancellationBinding) ViewDataBinding.bind(null, view, R.layout.dialog_withdraw_cancellation);
    }
}
