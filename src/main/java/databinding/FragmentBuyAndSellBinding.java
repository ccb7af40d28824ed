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
 * Binding of layout/fragment_buy_and_sell, made by the app's DataBinderMapperImpl.
 */
public class FragmentBuyAndSellBinding extends ViewDataBinding {
    public FragmentBuyAndSellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentBuyAndSellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBuyAndSellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentBuyAndSellBinding>inflateInternal(inflater, R.layout.fragment_buy_and_sell, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentBuyAndSellBinding bind(@NonNull View view) {
        return (FragmentBuyAndSellBinding) ViewDataBinding.bind(null, view, R.layout.fragment_buy_and_sell);
    }
}
