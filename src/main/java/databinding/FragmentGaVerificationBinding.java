/*
 * Holds the authenticator-code verification screen's views and drives the submit button's loading
 * state from two sources: the binding's own isLoading flag and the view model's verifying
 * LiveData. A setter for either requests a rebind. executeBindings wires a LiveData observer once
 * per view-model instance and then sets the loading state from both values. Between rebinds, the
 * observer updates the button using only the view model's value.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.settings.twofa.TwoFAGAToggleVerificationViewModel;
import com.melnodex.widgets.ButtonLoadingWrapper;

/**
 * Binding of layout/fragment_ga_verification, made by the app's DataBinderMapperImpl.
 */
public class FragmentGaVerificationBinding extends ViewDataBinding {
    @NonNull public final EditText otp;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull public final View btnSubmit;
    @NonNull public final View btnPasteGaCode;
    @NonNull public final TextView tvImproveSecurity;
    @NonNull public final TextView tvEnterCode;
    @NonNull public final ButtonLoadingWrapper loadingButtom;
    @Nullable private TwoFAGAToggleVerificationViewModel mViewModel;
    @Nullable private TwoFAGAToggleVerificationViewModel observedViewModel;
    /**
     * Combined with the view model's verifying value by OR in executeBindings.
     */
    private boolean mIsLoading;

    public FragmentGaVerificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        otp = root.findViewById(R.id.otp);
        btnSubmit = root.findViewById(R.id.btnSubmit);
        btnPasteGaCode = root.findViewById(R.id.btnPasteGaCode);
        tvImproveSecurity = root.findViewById(R.id.tvImproveSecurity);
        tvEnterCode = root.findViewById(R.id.tvEnterCode);
        loadingButtom = root.findViewById(R.id.loadingButtom);
    }

    @Nullable
    public TwoFAGAToggleVerificationViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable TwoFAGAToggleVerificationViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        requestRebind();
    }

    /** The submit button shows its progress while the code is checked or an API key is sent. */
    @Override
    protected void executeBindings() {
        TwoFAGAToggleVerificationViewModel viewModel = mViewModel;
        if (viewModel != null && viewModel != observedViewModel && getLifecycleOwner() != null) {
            observedViewModel = viewModel;
            // This observer uses the verifying value alone; mIsLoading is folded in only during
            // rebinds.
            viewModel.isVerifying().observe(getLifecycleOwner(), verifying -> loadingButtom.setLoading(Boolean.TRUE.equals(verifying)));
        }
        // Reads the current value directly, so a rebind reflects it even before the observer
        // fires, and a null value counts as not verifying. Example: mIsLoading false with
        // verifying TRUE turns loading on, and both false turn it off.
        boolean verifying = viewModel != null && Boolean.TRUE.equals(viewModel.isVerifying().getValue());
        loadingButtom.setLoading(mIsLoading || verifying);
    }

    @NonNull
    public static FragmentGaVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGaVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentGaVerificationBinding>inflateInternal(inflater, R.layout.fragment_ga_verification, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentGaVerificationBinding bind(@NonNull View view) {
        return (FragmentGaVerificationBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ga_verification);
    }
}
