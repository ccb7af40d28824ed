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
 * Binding of layout/fragment_wallet_info_detail, made by the app's DataBinderMapperImpl.
 */
public class FragmentWalletInfoDetailBinding extends ViewDataBinding {
    public FragmentWalletInfoDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentWalletInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWalletInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWalletInfoDetailBinding>inflateInternal(inflater, R.layout.fragment_wallet_info_detail, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentWalletInfoDetailBinding bind(@NonNull View view) {
        return (FragmentWalletInfoDetailBinding) ViewDataBinding.bind(null, view, R.layout.fragment_wallet_info_detail);
    }
}
