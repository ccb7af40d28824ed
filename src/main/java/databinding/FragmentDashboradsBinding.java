/*
 * Holds the dashboard screen's views and turns three variables into view state. The logged-in flag
 * picks which of the log-in and log-out buttons shows and whether the account container shows. The
 * dark-mode flag picks the theme button's label, and the view model supplies click handlers and
 * the notification count. Each setter stores its value and asks the base class to rebind, and
 * executeBindings then applies all of them in one pass. Click listeners and the count observer are
 * attached once per view-model instance, and only after a lifecycle owner has been set on the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.dashboard.DashboardViewModel;

/**
 * Binding of layout/fragment_dashborads, made by the app's DataBinderMapperImpl: the log-in button
 * shows while logged out, the log-out button and the name box while logged in, and the badge shows
 * the unread count.
 */
public class FragmentDashboradsBinding extends ViewDataBinding {
    @NonNull public final Toolbar toolbar;
    @NonNull public final LinearLayout linearLayoutDashboardFragmentContainer;
    @NonNull public final TextView tvUserName;
    @NonNull public final TextView tvUserId;
    @NonNull public final TextView tvKycLevel;
    @NonNull public final Button btnLogin;
    @NonNull public final Button btnLogout;
    @NonNull public final IcNotificationBadgeBinding btnNotification;
    @NonNull public final TextView btnChangeTheme;
    @NonNull public final TextView btnGoToSetting;
    @NonNull public final TextView btnGoToSecure;
    @NonNull public final TextView btnGoToAuthentication;
    @NonNull public final TextView btnGoToCards;
    @NonNull public final TextView btnGoToApiManagement;
    @NonNull public final TextView btnManageAccounts;
    @NonNull public final TextView btnGoToMyOrders;
    @NonNull public final TextView btnGoToTransactions;
    @NonNull public final TextView btnGoToReferral;
    @NonNull public final TextView btnGoToHelpAndSupport;
    @NonNull public final TextView btnGoToRules;
    @NonNull public final TextView btnGoToAboutMelnodex;
    @NonNull public final TextView btnGoToSecureMelnodex;
    @NonNull public final TextView btnCheckView;
    /**
     * Null counts as logged out, because executeBindings tests only for Boolean.TRUE.
     */
    @Nullable private Boolean mIsLoggedIn;
    /**
     * Null shows the dark-theme label, because only TRUE switches the label to the light-theme
     * string.
     */
    @Nullable private Boolean mIsDarkMode;
    @Nullable private DashboardViewModel mViewModel;
    /**
     * The view model whose listeners and observer are already wired. Comparing against it stops
     * repeated rebinds from adding a second observer to the same LiveData.
     */
    @Nullable private DashboardViewModel observedViewModel;

    public FragmentDashboradsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        linearLayoutDashboardFragmentContainer = root.findViewById(R.id.linearLayoutDashboardFragmentContainer);
        tvUserName = root.findViewById(R.id.tvUserName);
        tvUserId = root.findViewById(R.id.tvUserId);
        tvKycLevel = root.findViewById(R.id.tvKycLevel);
        btnLogin = root.findViewById(R.id.btnLogin);
        btnLogout = root.findViewById(R.id.btnLogout);
        // The badge is an included layout, so its own binding is built over the found view instead
        // of storing the view itself.
        btnNotification = IcNotificationBadgeBinding.bind(root.findViewById(R.id.btnNotification));
        btnChangeTheme = root.findViewById(R.id.btnChangeTheme);
        btnGoToSetting = root.findViewById(R.id.btnGoToSetting);
        btnGoToSecure = root.findViewById(R.id.btnGoToSecure);
        btnGoToAuthentication = root.findViewById(R.id.btnGoToAuthentication);
        btnGoToCards = root.findViewById(R.id.btnGoToCards);
        btnGoToApiManagement = root.findViewById(R.id.btnGoToApiManagement);
        btnManageAccounts = root.findViewById(R.id.btnManageAccounts);
        btnGoToMyOrders = root.findViewById(R.id.btnGoToMyOrders);
        btnGoToTransactions = root.findViewById(R.id.btnGoToTransactions);
        btnGoToReferral = root.findViewById(R.id.btnGoToReferral);
        btnGoToHelpAndSupport = root.findViewById(R.id.btnGoToHelpAndSupport);
        btnGoToRules = root.findViewById(R.id.btnGoToRules);
        btnGoToAboutMelnodex = root.findViewById(R.id.btnGoToAboutMelnodex);
        btnGoToSecureMelnodex = root.findViewById(R.id.btnGoToSecureMelnodex);
        btnCheckView = root.findViewById(R.id.btnCheckView);
    }

    @Nullable
    public Boolean getIsLoggedIn() {
        return mIsLoggedIn;
    }

    public void setIsLoggedIn(@Nullable Boolean isLoggedIn) {
        mIsLoggedIn = isLoggedIn;
        // requestRebind does not touch the views here. It schedules a later executeBindings pass,
        // which reads all three fields together.
        requestRebind();
    }

    @Nullable
    public Boolean getIsDarkMode() {
        return mIsDarkMode;
    }

    public void setIsDarkMode(@Nullable Boolean isDarkMode) {
        mIsDarkMode = isDarkMode;
        requestRebind();
    }

    @Nullable
    public DashboardViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable DashboardViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        boolean loggedIn = Boolean.TRUE.equals(mIsLoggedIn);
        // Example: a null or FALSE mIsLoggedIn gives log-in VISIBLE, log-out GONE and the
        // container GONE. TRUE flips all three.
        btnLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        btnLogout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        linearLayoutDashboardFragmentContainer.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        btnChangeTheme.setText(Boolean.TRUE.equals(mIsDarkMode) ? R.string.dashboard_light_theme : R.string.dashboard_dark_theme);
        DashboardViewModel viewModel = mViewModel;
        // With no lifecycle owner yet, wiring is skipped and observedViewModel stays as it was. A
        // rebind after the owner is set therefore still wires this view model.
        if (viewModel != null && viewModel != observedViewModel && getLifecycleOwner() != null) {
            observedViewModel = viewModel;
            // The lambdas capture the local viewModel, so they keep calling the instance that was
            // present when they were wired.
            btnLogin.setOnClickListener(v -> viewModel.postOnLogInClicked(true));
            btnLogout.setOnClickListener(v -> viewModel.requestLogoutConfirmation());
            viewModel.getNotificationCount().observe(getLifecycleOwner(), count -> {
                btnNotification.tvBadge.setText(String.valueOf(count));
                // A null or zero count still writes text ("null" or "0") but hides the badge. A
                // count of 3 shows "3" and makes the badge visible.
                btnNotification.tvBadge.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
            });
        }
    }

    @NonNull
    public static FragmentDashboradsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving placement of the root view to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboradsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentDashboradsBinding>inflateInternal(inflater, R.layout.fragment_dashborads, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentDashboradsBinding bind(@NonNull View view) {
        return (FragmentDashboradsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_dashborads);
    }
}
