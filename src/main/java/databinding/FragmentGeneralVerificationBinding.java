/*
 * Holds the SMS code verification screen's views and wires them to one view model. The receiver
 * line shows where the code was sent, and the verifying state together with the code's length
 * controls whether submit is enabled. The setter requests a rebind, and executeBindings attaches
 * both observers once per view-model instance, once a lifecycle owner exists. After that, only
 * LiveData updates change these views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.settings.twofa.TwoFASmsToggleVerificationViewModel;
import com.melnodex.widgets.CodeField;

/**
 * Binding of layout/fragment_general_verification, made by the app's DataBinderMapperImpl.
 */
public class FragmentGeneralVerificationBinding extends ViewDataBinding {
    @NonNull public final CodeField otp;
    @NonNull public final Button btnSendCode;
    @NonNull public final Button btnSubmit;
    @NonNull public final TextView tvToolbar;
    @NonNull public final TextView tvReceiver;
    @Nullable private TwoFASmsToggleVerificationViewModel mViewModel;
    @Nullable private TwoFASmsToggleVerificationViewModel observedViewModel;

    public FragmentGeneralVerificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        otp = root.findViewById(R.id.otp);
        btnSendCode = root.findViewById(R.id.btnSendCode);
        btnSubmit = root.findViewById(R.id.btnSubmit);
        tvToolbar = root.findViewById(R.id.tvToolbar);
        tvReceiver = root.findViewById(R.id.tvReceiver);
    }

    @Nullable
    public TwoFASmsToggleVerificationViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable TwoFASmsToggleVerificationViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    /** Where the code went, once it is sent; submit waits while the code is checked. */
    @Override
    protected void executeBindings() {
        TwoFASmsToggleVerificationViewModel viewModel = mViewModel;
        // Any of the three conditions ends the pass with no changes. A missing lifecycle owner
        // leaves observedViewModel unchanged, so a later rebind can still attach the observers.
        if (viewModel == null || viewModel == observedViewModel || getLifecycleOwner() == null) return;
        observedViewModel = viewModel;
        // A null receiver clears the line; otherwise the receiver fills the argument of
        // message_code_sent_to.
        viewModel.getReceiver().observe(getLifecycleOwner(), receiver -> tvReceiver.setText(receiver == null ? ""
                : getRoot().getContext().getString(R.string.message_code_sent_to, receiver)));
        // Enabled only when not verifying and otp's length equals its getItemCount(), for example
        // 6 and 6. This is re-evaluated only when verifying changes, not as the user types.
        viewModel.isVerifying().observe(getLifecycleOwner(), verifying -> btnSubmit.setEnabled(!Boolean.TRUE.equals(verifying)
                && otp.length() == otp.getItemCount()));
    }

    @NonNull
    public static FragmentGeneralVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGeneralVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentGeneralVerificationBinding>inflateInternal(inflater, R.layout.fragment_general_verification, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentGeneralVerificationBinding bind(@NonNull View view) {
        return (FragmentGeneralVerificationBinding) ViewDataBinding.bind(null, view, R.layout.fragment_general_verification);
    }
}
