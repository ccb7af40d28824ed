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
 * Binding of layout/withdraw_verification, made by the app's DataBinderMapperImpl.
 */
public class WithdrawVerificationBinding extends ViewDataBinding {
    public WithdrawVerificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static WithdrawVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<WithdrawVerificationBinding>inflateInternal(inflater, R.layout.withdraw_verification, root, attachToRoot, null);
    }

    @NonNull
    public static WithdrawVerificationBinding bind(@NonNull View view) {
        return (WithdrawVerificationBinding) ViewDataBinding.bind(null, view, R.layout.withdraw_verification);
    }
}
