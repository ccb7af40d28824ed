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
 * Binding of layout/fragment_qr_login, made by the app's DataBinderMapperImpl.
 */
public class FragmentQrLoginBinding extends ViewDataBinding {
    public FragmentQrLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentQrLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQrLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentQrLoginBinding>inflateInternal(inflater, R.layout.fragment_qr_login, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentQrLoginBinding bind(@NonNull View view) {
        return (FragmentQrLoginBinding) ViewDataBinding.bind(null, view, R.layout.fragment_qr_login);
    }
}
