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
 * Binding of layout/fragment_secure, made by the app's DataBinderMapperImpl.
 */
public class FragmentSecureBinding extends ViewDataBinding {
    public FragmentSecureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentSecureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSecureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentSecureBinding>inflateInternal(inflater, R.layout.fragment_secure, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentSecureBinding bind(@NonNull View view) {
        return (FragmentSecureBinding) ViewDataBinding.bind(null, view, R.layout.fragment_secure);
    }
}
