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
 * Binding of layout/fragment_general_verification, made by the app's DataBinderMapperImpl.
 */
public class FragmentGeneralVerificationBinding extends ViewDataBinding {
    public FragmentGeneralVerificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentGeneralVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGeneralVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentGeneralVerificationBinding>inflateInternal(inflater, R.layout.fragment_general_verification, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentGeneralVerificationBinding bind(@NonNull View view) {
        return (FragmentGeneralVerificationBinding) ViewDataBinding.bind(null, view, R.layout.fragment_general_verification);
    }
}
