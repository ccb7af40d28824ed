/*
 * Binds the part_withdraw_confirmation_amount_address layout with no child views, variables or
 * observed fields; callers obtain it through one of the two inflate methods or through bind on a
 * view already built from that layout.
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
 * Binding of layout/part_withdraw_confirmation_amount_address, made by the app's DataBinderMapperImpl.
 */
public class PartWithdrawConfirmationAmountAddressBinding extends ViewDataBinding {
    public PartWithdrawConfirmationAmountAddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 observable local fields leaves the base class nothing to watch.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static PartWithdrawConfirmationAmountAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the layout's root layout parameters are not applied and the view is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartWithdrawConfirmationAmountAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PartWithdrawConfirmationAmountAddressBinding>inflateInternal(inflater, R.layout.part_withdraw_confirmation_amount_address, root, attachToRoot, null);
    }

    @NonNull
    public static PartWithdrawConfirmationAmountAddressBinding bind(@NonNull View view) {
        return (PartWithdrawConfirmationAmountAddressBinding) ViewDataBinding.bind(null, view, R.layout.part_withdraw_confirmation_amount_address);
    }
}
