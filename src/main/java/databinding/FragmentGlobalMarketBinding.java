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
 * Binding of layout/fragment_global_market, made by the app's DataBinderMapperImpl.
 */
public class FragmentGlobalMarketBinding extends ViewDataBinding {
    public FragmentGlobalMarketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentGlobalMarketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGlobalMarketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentGlobalMarketBinding>inflateInternal(inflater, R.layout.fragment_global_market, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentGlobalMarketBinding bind(@NonNull View view) {
        return (FragmentGlobalMarketBinding) ViewDataBinding.bind(null, view, R.layout.fragment_global_market);
    }
}
