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
 * Binding of layout/fragment_ga_verification, made by the app's DataBinderMapperImpl.
 */
public class FragmentGaVerificationBinding extends ViewDataBinding {
    public FragmentGaVerificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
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
