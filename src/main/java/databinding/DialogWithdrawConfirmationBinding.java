/*
 * Fills a withdrawal confirmation dialog by observing four LiveData values of a WithdrawViewModel.
 * executeBindings subscribes once for each distinct view model, and only when a lifecycle owner is
 * set. After that, each value change rewrites its own text view through a format string. The three
 * amounts pass through formatAmount first. Because the observers do the updating, a rebind with
 * the same view model does nothing.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.wallet.wd.withdraw.WithdrawViewModel;

import formatting.NumberFormattingKt;

/**
 * Binding of layout/dialog_withdraw_confirmation, made by the app's DataBinderMapperImpl: the
 * withdrawal's amount, fee, the amount received and the address, from the view model.
 */
public class DialogWithdrawConfirmationBinding extends ViewDataBinding {
    @NonNull public final TextView tvAmount;
    @NonNull public final TextView tvFee;
    @NonNull public final TextView tvReceived;
    @NonNull public final TextView tvAddress;
    @Nullable private WithdrawViewModel mViewModel;
    /**
     * Identity of the model already observed; it keeps repeated rebinds from stacking duplicate
     * observers.
     */
    @Nullable private WithdrawViewModel observedViewModel;

    public DialogWithdrawConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvAmount = root.findViewById(R.id.tvAmount);
        tvFee = root.findViewById(R.id.tvFee);
        tvReceived = root.findViewById(R.id.tvReceived);
        tvAddress = root.findViewById(R.id.tvAddress);
    }

    @Nullable public WithdrawViewModel getViewModel() { return mViewModel; }

    public void setViewModel(@Nullable WithdrawViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        WithdrawViewModel viewModel = mViewModel;
        // setLifecycleOwner must be called before the rebind that should subscribe; without an
        // owner, the early return leaves the four views as laid out.
        if (viewModel == null || viewModel == observedViewModel || getLifecycleOwner() == null) return;
        observedViewModel = viewModel;
        // Taken once and captured by all four observers.
        android.content.Context context = getRoot().getContext();
        // Each observer gets the current value when the owner becomes at least started, and again
        // on every later change.
        viewModel.getAmount().observe(getLifecycleOwner(), amount ->
                tvAmount.setText(context.getString(R.string.label_withdraw_confirm_amount, NumberFormattingKt.formatAmount(amount))));
        viewModel.getFeeAmount().observe(getLifecycleOwner(), fee ->
                tvFee.setText(context.getString(R.string.label_withdraw_confirm_fee, NumberFormattingKt.formatAmount(fee))));
        viewModel.getFinalAmount().observe(getLifecycleOwner(), received ->
                tvReceived.setText(context.getString(R.string.label_withdraw_confirm_received, NumberFormattingKt.formatAmount(received))));
        // The address goes into its format string as it is, with no number formatting.
        viewModel.getAddress().observe(getLifecycleOwner(), address ->
                tvAddress.setText(context.getString(R.string.label_withdraw_confirm_address, address)));
    }

    @NonNull
    public static DialogWithdrawConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Null binding component; attaches to root only when attachToRoot is true.
        return ViewDataBinding.<DialogWithdrawConfirmationBinding>inflateInternal(inflater, R.layout.dialog_withdraw_confirmation, root, attachToRoot, null);
    }

    @NonNull
    public static DialogWithdrawConfirmationBinding bind(@NonNull View view) {
        return (DialogWithdrawConfirmationBinding) ViewDataBinding.bind(null, view, R.layout.dialog_withdraw_confirmation);
    }
}
