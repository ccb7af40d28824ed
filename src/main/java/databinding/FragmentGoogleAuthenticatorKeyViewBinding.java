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
 * Binding of layout/fragment_google_authenticator_key_view, made by the app's DataBinderMapperImpl.
 */
public class FragmentGoogleAuthenticatorKeyViewBinding extends ViewDataBinding {
    public FragmentGoogleAuthenticatorKeyViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentGoogleAuthenticatorKeyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGoogleAuthenticatorKeyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentGoogleAuthenticatorKeyViewBinding>inflateInternal(inflater, R.layout.fragment_google_authenticator_key_view, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentGoogleAuthenticatorKeyViewBinding bind(@NonNull View view) {
        return (FragmentGoogleAuthenticatorKeyViewBinding) ViewDataBinding.bind(null, view, R.layout.fragment_google_authenticator_key_view);
    }
}
