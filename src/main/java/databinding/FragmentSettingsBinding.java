/*
 * Binds the settings screen. A nested ItemSocialMediaBinding gets the same SettingsViewModel. The
 * log-out button calls the view model's confirmation and is shown only while getShowLogOut emits
 * true. setViewModel and setIsAccountSwitched each request a rebind. executeBindings forwards the
 * view model to the nested binding on every pass, but wires the button only once per view model,
 * and only when a lifecycle owner exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.TextView;
import com.melnodex.melnodex.ui.settings.SettingsViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_settings, made by the app's DataBinderMapperImpl.
 */
public class FragmentSettingsBinding extends ViewDataBinding {
    @NonNull public final ItemSocialMediaBinding socialMedia;
    @NonNull public final TextView btnOpenApp;
    @NonNull public final Button btnLogout;
    @Nullable private SettingsViewModel mViewModel;
    /**
     * The view model whose click listener and observer are already on the log-out button. A rebind
     * with the same one skips that wiring.
     */
    @Nullable private SettingsViewModel observedViewModel;
    /**
     * Stored and returned only. executeBindings does not read it.
     */
    @Nullable private Boolean mIsAccountSwitched;

    public FragmentSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The included layout gets its own binding over the view with id socialMedia.
        socialMedia = ItemSocialMediaBinding.bind(root.findViewById(R.id.socialMedia));
        btnOpenApp = root.findViewById(R.id.btnOpenApp);
        btnLogout = root.findViewById(R.id.btnLogout);
    }

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public Boolean getIsAccountSwitched() {
        return mIsAccountSwitched;
    }

    public void setIsAccountSwitched(@Nullable Boolean isAccountSwitched) {
        mIsAccountSwitched = isAccountSwitched;
        requestRebind();
    }

    /** The social links and the log-out button (shown while an account is logged in) act on the view model. */
    @Override
    protected void executeBindings() {
        SettingsViewModel viewModel = mViewModel;
        socialMedia.setViewModel(viewModel);
        // Runs the nested binding's pending work now, so the social links use the current view
        // model within this same pass.
        socialMedia.executePendingBindings();
        // Without a lifecycle owner the button is left unwired and observedViewModel is not set. A
        // later rebind with an owner wires it then.
        if (viewModel != null && viewModel != observedViewModel && getLifecycleOwner() != null) {
            observedViewModel = viewModel;
            // Starts hidden. It becomes visible only when getShowLogOut emits TRUE. Null or false
            // keep it gone.
            btnLogout.setVisibility(View.GONE);
            btnLogout.setOnClickListener(v -> viewModel.showLogoutConfirmation());
            viewModel.getShowLogOut().observe(getLifecycleOwner(),
                    show -> btnLogout.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE));
        }
    }


    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View view) {
        return (FragmentSettingsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_settings);
    }
}
