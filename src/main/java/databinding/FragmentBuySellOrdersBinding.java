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
 * Binding of layout/fragment_buy_sell_orders, made by the app's DataBinderMapperImpl.
 */
public class FragmentBuySellOrdersBinding extends ViewDataBinding {
    public FragmentBuySellOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentBuySellOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBuySellOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentBuySellOrdersBinding>inflateInternal(inflater, R.layout.fragment_buy_sell_orders, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentBuySellOrdersBinding bind(@NonNull View view) {
        return (FragmentBuySellOrdersBinding) ViewDataBinding.bind(null, view, R.layout.fragment_buy_sell_orders);
    }
}
