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
 * Binding of layout/fragment_wallet_item_details, made by the app's DataBinderMapperImpl.
 */
public class FragmentWalletItemDetailsBinding extends ViewDataBinding {
    public FragmentWalletItemDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentWalletItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWalletItemDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWalletItemDetailsBinding>inflateInternal(inflater, R.layout.fragment_wallet_item_details, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentWalletItemDetailsBinding bind(@NonNull View view) {
        return (FragmentWalletItemDetailsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_wallet_item_details);
    }
}
