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
 * Binding of layout/fragment_address_deposit, made by the app's DataBinderMapperImpl.
 */
public class FragmentAddressDepositBinding extends ViewDataBinding {
    public FragmentAddressDepositBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentAddressDepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddressDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentAddressDepositBinding>inflateInternal(inflater, R.layout.fragment_address_deposit, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentAddressDepositBinding bind(@NonNull View view) {
        return (FragmentAddressDepositBinding) ViewDataBinding.bind(null, view, R.layout.fragment_address_deposit);
    }
}
