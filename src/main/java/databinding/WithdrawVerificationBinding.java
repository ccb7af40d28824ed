/*
 * Binds the withdraw_verification layout and looks up its eight views in the constructor. It keeps
 * two pieces of state: a VerificationViewModel whose isSending value enables or disables the
 * send-code button, and a flag for the authenticator section. setViewModel schedules a rebind, and
 * executeBindings subscribes to the model once both the model and a lifecycle owner are present;
 * setGoogleAuthEnabled changes visibility at once, without a rebind. The lifecycle owner must be
 * set on the binding before the rebind runs, or that pass subscribes to nothing.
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
import com.melnodex.melnodex.ui.wallet.wd.VerificationViewModel;

/**
 * Binding of layout/withdraw_verification, made by the app's DataBinderMapperImpl: the SMS code,
 * the authenticator's code (shown when it is on), send-again and confirm.
 */
public class WithdrawVerificationBinding extends ViewDataBinding {
    @NonNull public final TextView tvReceiver;
    @NonNull public final EditText etSmsCode;
    @NonNull public final Button btnSendCode;
    @NonNull public final LinearLayout gaLayout;
    @NonNull public final EditText etGaCode;
    @NonNull public final Button btnPasteGaCode;
    @NonNull public final TextView tvDescription;
    @NonNull public final Button btnSubmit;
    @Nullable private VerificationViewModel mViewModel;
    /**
     * The model already subscribed to; comparing against it stops repeated rebinds from adding
     * more observers for the same instance.
     */
    @Nullable private VerificationViewModel observedViewModel;
    @Nullable private Boolean mGoogleAuthEnabled;

    public WithdrawVerificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvReceiver = root.findViewById(R.id.tvReceiver);
        etSmsCode = root.findViewById(R.id.etSmsCode);
        btnSendCode = root.findViewById(R.id.btnSendCode);
        gaLayout = root.findViewById(R.id.gaLayout);
        etGaCode = root.findViewById(R.id.etGaCode);
        btnPasteGaCode = root.findViewById(R.id.btnPasteGaCode);
        tvDescription = root.findViewById(R.id.tvDescription);
        btnSubmit = root.findViewById(R.id.btnSubmit);
    }

    @Nullable public VerificationViewModel getViewModel() { return mViewModel; }

    public void setViewModel(@Nullable VerificationViewModel viewModel) {
        mViewModel = viewModel;
        // The base class later runs executeBindings, which is where the subscription happens.
        requestRebind();
    }

    @Nullable public Boolean getGoogleAuthEnabled() { return mGoogleAuthEnabled; }

    /** The authenticator's code field shows while the user has it on. */
    public void setGoogleAuthEnabled(@Nullable Boolean googleAuthEnabled) {
        mGoogleAuthEnabled = googleAuthEnabled;
        // Visibility follows only Boolean.TRUE: null and false both give GONE, which also removes
        // the section from layout.
        gaLayout.setVisibility(Boolean.TRUE.equals(googleAuthEnabled) ? View.VISIBLE : View.GONE);
    }

    /** Send-again waits while a code is being sent. */
    @Override
    protected void executeBindings() {
        VerificationViewModel viewModel = mViewModel;
        // There are three early exits: no model yet, the same model already subscribed, or no
        // lifecycle owner. In the last case observedViewModel is left unchanged, so a later rebind
        // can still subscribe.
        if (viewModel == null || viewModel == observedViewModel || getLifecycleOwner() == null) return;
        observedViewModel = viewModel;
        // Null or false from isSending enables the button and true disables it; for example, true
        // followed by false disables the button and then enables it again.
        viewModel.isSending().observe(getLifecycleOwner(), sending -> btnSendCode.setEnabled(!Boolean.TRUE.equals(sending)));
    }

    @NonNull
    public static WithdrawVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<WithdrawVerificationBinding>inflateInternal(inflater, R.layout.withdraw_verification, root, attachToRoot, null);
    }

    @NonNull
    public static WithdrawVerificationBinding bind(@NonNull View view) {
        return (WithdrawVerificationBinding) ViewDataBinding.bind(null, view, R.layout.withdraw_verification);
    }
}
