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
 * Binding of layout/dialog_submit_deposit_error, made by the app's DataBinderMapperImpl.
 */
public class DialogSubmitDepositErrorBinding extends ViewDataBinding {
    public DialogSubmitDepositErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogSubmitDepositErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSubmitDepositErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogSubmitDepositErrorBinding>inflateInternal(inflater, R.layout.dialog_submit_deposit_error, root, attachToRoot, null);
    }

    @NonNull
    public static DialogSubmitDepositErrorBinding bind(@NonNull View view) {
        return (DialogSubmitDepositErrorBinding) ViewDataBinding.bind(null, view, R.layout.dialog_submit_deposit_error);
    }
}
