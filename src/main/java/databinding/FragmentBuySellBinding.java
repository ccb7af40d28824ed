/*
 * Wraps the fragment_buy_sell layout with no view fields and no variables, so it only inflates or
 * binds that layout through ViewDataBinding and exposes its root.
 */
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
 * Binding of layout/fragment_buy_sell, made by the app's DataBinderMapperImpl.
 */
public class FragmentBuySellBinding extends ViewDataBinding {
    public FragmentBuySellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentBuySellBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, with a null parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBuySellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A null DataBindingComponent is passed, so no custom binding component is used.
        return ViewDataBinding.<FragmentBuySellBinding>inflateInternal(inflater, R.layout.fragment_buy_sell, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentBuySellBinding bind(@NonNull View view) {
        return (FragmentBuySellBinding) ViewDataBinding.bind(null, view, R.layout.fragment_buy_sell);
    }
}
