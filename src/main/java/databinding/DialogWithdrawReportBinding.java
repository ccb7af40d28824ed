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
 * Binding of layout/dialog_withdraw_report, made by the app's DataBinderMapperImpl.
 */
public class DialogWithdrawReportBinding extends ViewDataBinding {
    public DialogWithdrawReportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogWithdrawReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogWithdrawReportBinding>inflateInternal(inflater, R.layout.dialog_withdraw_report, root, attachToRoot, null);
    }

    @NonNull
    public static DialogWithdrawReportBinding bind(@NonNull View view) {
        return (DialogWithdrawReportBinding) ViewDataBinding.bind(null, view, R.layout.dialog_withdraw_report);
    }
}
