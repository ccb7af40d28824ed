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
 * Binding of layout/fragment_withdrawal_details, made by the app's DataBinderMapperImpl.
 */
public class FragmentWithdrawalDetailsBinding extends ViewDataBinding {
    public FragmentWithdrawalDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentWithdrawalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWithdrawalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWithdrawalDetailsBinding>inflateInternal(inflater, R.layout.fragment_withdrawal_details, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentWithdrawalDetailsBinding bind(@NonNull View view) {
        return (FragmentWithdrawalDetailsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_withdrawal_details);
    }
}
