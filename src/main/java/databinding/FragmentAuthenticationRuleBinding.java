package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_authentication_rule, made by the app's DataBinderMapperImpl.
 */
public class FragmentAuthenticationRuleBinding extends ViewDataBinding {
    public FragmentAuthenticationRuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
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
        return (FragmentAuthenticationRuleBinding) ViewDataBinding.bind(null, view, R.layout.fragment_authentication_rule);
    }
}
