/*
 * Wraps the withdrawal-report dialog's view, holding its cancel and confirm buttons and routing
 * their taps to a WithdrawalDetailsViewModel. Callers hand in the view model, and optionally a
 * currency id, through the setters, and each setter schedules a rebind. executeBindings then
 * attaches the click listeners, so taps do nothing until a non-null view model has been set and
 * that rebind has run.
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
import com.melnodex.melnodex.ui.wallet.transactions.WithdrawalDetailsViewModel;

/**
 * Binding of layout/dialog_withdraw_report, made by the app's DataBinderMapperImpl.
 */
public class DialogWithdrawReportBinding extends ViewDataBinding {
    @NonNull public final Button btnCancel;
    @NonNull public final Button btnConfirm;
    @Nullable private Long mArgs;
    @Nullable private WithdrawalDetailsViewModel mVm;

    public DialogWithdrawReportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class this binding watches no observable fields; both buttons are
        // looked up once against the inflated root.
        super(bindingComponent, root, 0);
        btnCancel = root.findViewById(R.id.btnCancel);
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }

    @Nullable
    public Long getArgs() {
        return mArgs;
    }

    /** The withdrawal's currency id. */
    public void setArgs(@Nullable Long args) {
        mArgs = args;
        // Only schedules a rebind; the views change when pending bindings run, not inside this
        // call.
        requestRebind();
    }

    @Nullable
    public WithdrawalDetailsViewModel getVm() {
        return mVm;
    }

    /** The details' view model, which the two buttons tell. */
    public void setVm(@Nullable WithdrawalDetailsViewModel vm) {
        mVm = vm;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        WithdrawalDetailsViewModel vm = mVm;
        // With no view model there is nothing to call, so listeners attached for an earlier view
        // model stay in place.
        if (vm == null) return;
        // The lambdas capture the local vm, so each tap reaches the view model that was current at
        // this rebind.
        btnCancel.setOnClickListener(v -> vm.emitCancelClicked());
        btnConfirm.setOnClickListener(v -> vm.emitConfirmClicked());
    }

    @NonNull
    public static DialogWithdrawReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving the caller to place the root
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogWithdrawReportBinding>inflateInternal(inflater, R.layout.dialog_withdraw_report, root, attachToRoot, null);
    }

    @NonNull
    public static DialogWithdrawReportBinding bind(@NonNull View view) {
        // The view must have been inflated from dialog_withdraw_report for this cast to hold.
        return (DialogWithdrawReportBinding) ViewDataBinding.bind(null, view, R.layout.dialog_withdraw_report);
    }
}
