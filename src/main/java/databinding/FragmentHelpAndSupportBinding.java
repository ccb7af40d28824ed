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
 * Binding of layout/fragment_help_and_support, made by the app's DataBinderMapperImpl.
 */
public class FragmentHelpAndSupportBinding extends ViewDataBinding {
    public FragmentHelpAndSupportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentHelpAndSupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHelpAndSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentHelpAndSupportBinding>inflateInternal(inflater, R.layout.fragment_help_and_support, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentHelpAndSupportBinding bind(@NonNull View view) {
        return (FragmentHelpAndSupportBinding) ViewDataBinding.bind(null, view, R.layout.fragment_help_and_support);
    }
}
