/*
 * Connects the security settings screen to SecureViewModel. The constructor finds the switches and
 * rows by id. executeBindings runs after setViewModel or setFragment requests a rebind. It wires
 * the clickable rows to view-model events and mirrors the fingerprint setting and the two-factor
 * status into the switches. Each view model is wired at most once, tracked through
 * observedViewModel, and only when a lifecycle owner is already present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.security.SecureFragment;
import com.melnodex.melnodex.ui.security.SecureViewModel;

/**
 * Binding of layout/fragment_secure, made by the app's DataBinderMapperImpl.
 */
public class FragmentSecureBinding extends ViewDataBinding {
    @NonNull public final Switch switchSecureFragmentFingerPrint;
    @NonNull public final View viewSecureFragmentDividerFinger;
    @NonNull public final View viewSecureFragmentContainerActiveFingerPrint;
    @NonNull public final ImageView imgGo;
    @NonNull public final View viewSecureFragmentContainerProtectedActions;
    @NonNull public final Switch switchSecureFragmentGoogleAuthenticate;
    @NonNull public final Switch switchSecureFragmentSecureWhitSmsOrEmail;
    @NonNull public final TextView tvCache;
    @Nullable private SecureViewModel mViewModel;
    /**
     * The view model whose listeners and observer are already attached. A repeated rebind with the
     * same instance adds no second set of listeners and no second observer.
     */
    @Nullable private SecureViewModel observedViewModel;
    /**
     * Kept and returned by getFragment. executeBindings does not read it.
     */
    @Nullable private SecureFragment mFragment;

    public FragmentSecureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        switchSecureFragmentFingerPrint = root.findViewById(R.id.switchSecureFragmentFingerPrint);
        viewSecureFragmentDividerFinger = root.findViewById(R.id.viewSecureFragmentDividerFinger);
        viewSecureFragmentContainerActiveFingerPrint = root.findViewById(R.id.viewSecureFragmentContainerActiveFingerPrint);
        imgGo = root.findViewById(R.id.imgGo);
        viewSecureFragmentContainerProtectedActions = root.findViewById(R.id.viewSecureFragmentContainerProtectedActions);
        switchSecureFragmentGoogleAuthenticate = root.findViewById(R.id.switchSecureFragmentGoogleAuthenticate);
        switchSecureFragmentSecureWhitSmsOrEmail = root.findViewById(R.id.switchSecureFragmentSecureWhitSmsOrEmail);
        tvCache = root.findViewById(R.id.tvCache);
    }

    @Nullable
    public SecureViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable SecureViewModel viewModel) {
        mViewModel = viewModel;
        // Only schedules executeBindings, so the wiring happens at the next pending bind, for
        // example executePendingBindings, rather than inside this call.
        requestRebind();
    }

    @Nullable
    public SecureFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable SecureFragment fragment) {
        mFragment = fragment;
        // The rebind this requests changes nothing on screen once the current view model is wired,
        // because executeBindings returns early.
        requestRebind();
    }

    /**
     * The rows ask the view model for their screens; the fingerprint switch shows the stored lock,
     * the authenticator switch the account's 2FA status.
     */
    @Override
    protected void executeBindings() {
        SecureViewModel viewModel = mViewModel;
        // Returns early for a null view model, one already wired, or no lifecycle owner. In the
        // last case observedViewModel is not set, so a later rebind made once an owner exists
        // wires the view model. Example: setViewModel(vm) before setLifecycleOwner skips, then the
        // next rebind after the owner is set wires vm exactly once.
        if (viewModel == null || viewModel == observedViewModel || getLifecycleOwner() == null) return;
        // Recorded before wiring, so everything below runs once per distinct view model.
        observedViewModel = viewModel;
        View root = getRoot();
        // The fingerprint state is read once at wiring time. This code does not update the switch
        // afterwards.
        switchSecureFragmentFingerPrint.setChecked(viewModel.isFingerprintEnabled());
        // These row ids are looked up on each wiring rather than kept as fields. Each listener
        // captures the local view model, so clicks go to the instance wired at that time.
        root.findViewById(R.id.viewSecureFragmentContainerPinCode)
                .setOnClickListener(v -> viewModel.emitNavigate(SecureFragment.NAVIGATE_TO_PIN_CODE_FRAGMENT));
        // Tapping the authenticator row emits a navigation event. The switch itself gets no
        // listener here.
        root.findViewById(R.id.viewSecureFragmentContainerGoogleAuthenticate)
                .setOnClickListener(v -> viewModel.emitNavigate(SecureFragment.NAVIGATE_TO_GOOGLE_AUTHENTICATE_FROM_CHECK_BOX));
        root.findViewById(R.id.viewSecureFragmentContainerSecureWhitSmsOrEmail).setOnClickListener(v -> viewModel.emitClickOnSmsOrEmail());
        root.findViewById(R.id.tvChangePassword).setOnClickListener(v -> viewModel.emitClickOnChangePassword());
        root.findViewById(R.id.tvForgetPassword).setOnClickListener(v -> viewModel.emitClickOnForgetPassword());
        // The text rows emit either navigation constants from SecureFragment or dedicated
        // view-model events. Which screen opens depends on how the fragment handles them.
        root.findViewById(R.id.tvLoginHistory).setOnClickListener(v -> viewModel.emitNavigate(SecureFragment.NAVIGATE_LOGIN_HISTORY));
        root.findViewById(R.id.tvActiveSessions).setOnClickListener(v -> viewModel.emitNavigate(SecureFragment.NAVIGATE_TO_ACTIVE_SESSION));
        root.findViewById(R.id.viewSecureFragmentContainerClearCache).setOnClickListener(v -> viewModel.emitClickOnClearCash());
        root.findViewById(R.id.tvSecurityTips).setOnClickListener(v -> viewModel.emitIntentToSecureMelnodex());
        // Both switches follow each emitted status while the owner is active. The status and its
        // content must be non-null for this lambda to run.
        viewModel.getGetTwoFAStatusData().getSubmittedEvent().observe(getLifecycleOwner(),
                status -> {
                    switchSecureFragmentGoogleAuthenticate.setChecked(status.peekContent().isGoogleAuthEnabled());
                    switchSecureFragmentSecureWhitSmsOrEmail.setChecked(status.peekContent().isSmsAuthEnabled());
                });
    }

    @NonNull
    public static FragmentSecureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSecureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The data binding library inflates fragment_secure and returns this binding. No
        // DataBindingComponent is passed.
        return ViewDataBinding.<FragmentSecureBinding>inflateInternal(inflater, R.layout.fragment_secure, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentSecureBinding bind(@NonNull View view) {
        // The cast only holds for a view inflated from fragment_secure.
        return (FragmentSecureBinding) ViewDataBinding.bind(null, view, R.layout.fragment_secure);
    }
}
