/*
 * Binds the part_withdrawal_deposit_detail_card layout and looks up its five text views, the copy
 * button and the checkbox once, in the constructor, so callers can set their text and listeners
 * directly. There are no variables or observed fields, so the base class never rebinds anything;
 * all content is set from outside.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/part_withdrawal_deposit_detail_card, made by the app's DataBinderMapperImpl: a
 * deposit's or a withdrawal's amount, status, date, address and transaction id, which the screen
 * holding it fills.
 */
public class PartWithdrawalDepositDetailCardBinding extends ViewDataBinding {
    /**
     * Each view field is final and read once from the root, so it stays the same instance for the
     * binding's whole life.
     */
    @NonNull public final TextView txtAmount;
    @NonNull public final TextView txtStatus;
    @NonNull public final TextView txtDate;
    @NonNull public final TextView txtAddress;
    @NonNull public final TextView txtId;
    @NonNull public final Button btnCopyAddress;
    @NonNull public final CheckBox chkIsFav;

    public PartWithdrawalDepositDetailCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every id must exist under the root, since findViewById returns null for a missing id
        // despite the NonNull marks.
        txtAmount = root.findViewById(R.id.txtAmount);
        txtStatus = root.findViewById(R.id.txtStatus);
        txtDate = root.findViewById(R.id.txtDate);
        txtAddress = root.findViewById(R.id.txtAddress);
        txtId = root.findViewById(R.id.txtId);
        btnCopyAddress = root.findViewById(R.id.btnCopyAddress);
        chkIsFav = root.findViewById(R.id.chkIsFav);
    }

    @NonNull
    public static PartWithdrawalDepositDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartWithdrawalDepositDetailCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root; either way root, if given,
        // supplies the layout parameters.
        return ViewDataBinding.<PartWithdrawalDepositDetailCardBinding>inflateInternal(inflater, R.layout.part_withdrawal_deposit_detail_card, root, attachToRoot, null);
    }

    @NonNull
    public static PartWithdrawalDepositDetailCardBinding bind(@NonNull View view) {
        return (PartWithdrawalDepositDetailCardBinding) ViewDataBinding.bind(null, view, R.layout.part_withdrawal_deposit_detail_card);
    }
}
