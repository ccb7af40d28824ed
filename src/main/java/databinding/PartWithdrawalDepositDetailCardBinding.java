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
 * Binding of layout/part_withdrawal_deposit_detail_card, made by the app's DataBinderMapperImpl.
 */
public class PartWithdrawalDepositDetailCardBinding extends ViewDataBinding {
    public PartWithdrawalDepositDetailCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static PartWithdrawalDepositDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartWithdrawalDepositDetailCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PartWithdrawalDepositDetailCardBinding>inflateInternal(inflater, R.layout.part_withdrawal_deposit_detail_card, root, attachToRoot, null);
    }

    @NonNull
    public static PartWithdrawalDepositDetailCardBinding bind(@NonNull View view) {
        return (PartWithdrawalDepositDetailCardBinding) ViewDataBinding.bind(null, view, R.layout.part_withdrawal_deposit_detail_card);
    }
}
