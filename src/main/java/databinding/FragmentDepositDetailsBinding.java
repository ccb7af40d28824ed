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
 * Binding of layout/fragment_deposit_details, made by the app's DataBinderMapperImpl.
 */
public class FragmentDepositDetailsBinding extends ViewDataBinding {
    public FragmentDepositDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentDepositDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDepositDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentDepositDetailsBinding>inflateInternal(inflater, R.layout.fragment_deposit_details, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentDepositDetailsBinding bind(@NonNull View view) {
        return (FragmentDepositDetailsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_deposit_details);
    }
}
