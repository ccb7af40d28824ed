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
 * Binding of layout/part_dialog_phone_num_earn_income, made by the app's DataBinderMapperImpl.
 */
public class PartDialogPhoneNumEarnIncomeBinding extends ViewDataBinding {
    public PartDialogPhoneNumEarnIncomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static PartDialogPhoneNumEarnIncomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartDialogPhoneNumEarnIncomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PartDialogPhoneNumEarnIncomeBinding>inflateInternal(inflater, R.layout.part_dialog_phone_num_earn_income, root, attachToRoot, null);
    }

    @NonNull
    public static PartDialogPhoneNumEarnIncomeBinding bind(@NonNull View view) {
        return (PartDialogPhoneNumEarnIncomeBinding) ViewDataBinding.bind(null, view, R.layout.part_dialog_phone_num_earn_income);
    }
}
