/*
 * Looks up the sent-report dialog's description text and confirm button and offers the usual
 * inflate and bind entry points. It binds no variables, so callers set the text and the button's
 * listener directly on the public fields.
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
import android.widget.Button;
import android.widget.TextView;

/**
 * Binding of layout/dialog_withdraw_report_sent, made by the app's DataBinderMapperImpl.
 */
public class DialogWithdrawReportSentBinding extends ViewDataBinding {
    @NonNull public final TextView description;
    @NonNull public final Button btnConfirm;

    public DialogWithdrawReportSentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are watched; both views are found once against the inflated root.
        super(bindingComponent, root, 0);
        description = root.findViewById(R.id.description);
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }

    @NonNull
    public static DialogWithdrawReportSentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawReportSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogWithdrawReportSentBinding>inflateInternal(inflater, R.layout.dialog_withdraw_report_sent, root, attachToRoot, null);
    }

    @NonNull
    public static DialogWithdrawReportSentBinding bind(@NonNull View view) {
        // The view passed in must come from dialog_withdraw_report_sent.
        return (DialogWithdrawReportSentBinding) ViewDataBinding.bind(null, view, R.layout.dialog_withdraw_report_sent);
    }
}
