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
 * Binding of layout/fragment_pair_details_my_orders, made by the app's DataBinderMapperImpl.
 */
public class FragmentPairDetailsMyOrdersBinding extends ViewDataBinding {
    public FragmentPairDetailsMyOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentPairDetailsMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPairDetailsMyOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPairDetailsMyOrdersBinding>inflateInternal(inflater, R.layout.fragment_pair_details_my_orders, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPairDetailsMyOrdersBinding bind(@NonNull View view) {
        return (FragmentPairDetailsMyOrdersBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pair_details_my_orders);
    }
}
