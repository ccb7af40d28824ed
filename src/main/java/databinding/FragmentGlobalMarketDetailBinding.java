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
 * Binding of layout/fragment_global_market_detail, made by the app's DataBinderMapperImpl.
 */
public class FragmentGlobalMarketDetailBinding extends ViewDataBinding {
    public FragmentGlobalMarketDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentGlobalMarketDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGlobalMarketDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentGlobalMarketDetailBinding>inflateInternal(inflater, R.layout.fragment_global_market_detail, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentGlobalMarketDetailBinding bind(@NonNull View view) {
        return (FragmentGlobalMarketDetailBinding) ViewDataBinding.bind(null, view, R.layout.fragment_global_market_detail);
    }
}
