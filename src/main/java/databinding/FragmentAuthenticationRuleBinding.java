/*
 * Shows a rules text and a submit button tied to an AuthenticationRulesViewModel. Setting either
 * the text or the view model schedules a rebind, and executeBindings then writes the text and
 * replaces the button's listener. The button therefore follows the latest view model and does
 * nothing while none is set. The shimmer container and the second text view are only exposed for
 * the caller to drive.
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
import com.melnodex.melnodex.ui.settings.profile.AuthenticationRulesViewModel;

/**
 * Binding of layout/fragment_authentication_rule, made by the app's DataBinderMapperImpl.
 */
public class FragmentAuthenticationRuleBinding extends ViewDataBinding {
    @NonNull public final TextView txtRules;
    @NonNull public final View shimmerViewContainer;
    @NonNull public final TextView txtLaundering;
    @NonNull public final Button btnSubmit;
    @Nullable private AuthenticationRulesViewModel mViewModel;
    @Nullable private String mState;

    public FragmentAuthenticationRuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields; the text and the view model come in through setters.
        super(bindingComponent, root, 0);
        txtRules = root.findViewById(R.id.txtRules);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        txtLaundering = root.findViewById(R.id.txtLaundering);
        btnSubmit = root.findViewById(R.id.btnSubmit);
    }

    @Nullable
    public AuthenticationRulesViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable AuthenticationRulesViewModel viewModel) {
        mViewModel = viewModel;
        // Scheduling a rebind here is what moves the button's listener to the new view model.
        requestRebind();
    }

    @Nullable
    public String getState() {
        return mState;
    }

    /** The rules' text, in the app's language. */
    public void setState(@Nullable String state) {
        mState = state;
        requestRebind();
    }

    /** Shows the rules; the button tells the view model it was tapped. */
    @Override
    protected void executeBindings() {
        // A null state leaves the rules view empty.
        txtRules.setText(mState);
        AuthenticationRulesViewModel viewModel = mViewModel;
        // A null view model clears the listener instead of keeping an old one, so taps stop
        // reaching a view model that has been unset.
        btnSubmit.setOnClickListener(viewModel == null ? null : view -> viewModel.onSubmitButtonClick());
    }

    @NonNull
    public static FragmentAuthenticationRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAuthenticationRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentAuthenticationRuleBinding>inflateInternal(inflater, R.layout.fragment_authentication_rule, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentAuthenticationRuleBinding bind(@NonNull View view) {
        // The view must come from fragment_authentication_rule.
        return (FragmentAuthenticationRuleBinding) ViewDataBinding.bind(null, view, R.layout.fragment_authentication_rule);
    }
}
