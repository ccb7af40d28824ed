/*
 * Wraps the item_wallet_pnl view tree with no view fields and no bound variables. An instance
 * comes from inflating the layout or from binding an existing root.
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
 * Binding of layout/item_wallet_pnl, made by the app's DataBinderMapperImpl.
 */
public class ItemWalletPnlBinding extends ViewDataBinding {
    /**
     * Zero observed local fields, so no observable value schedules a rebind of this binding.
     */
    public ItemWalletPnlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemWalletPnlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToRoot is true the new view is added to root; otherwise root, if given, only
     * supplies layout parameters.
     */
    @NonNull
    public static ItemWalletPnlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemWalletPnlBinding>inflateInternal(inflater, R.layout.item_wallet_pnl, root, attachToRoot, null);
    }

    @NonNull
    public static ItemWalletPnlBinding bind(@NonNull View view) {
        return (ItemWalletPnlBinding) ViewDataBinding.bind(null, view, R.layout.item_wallet_pnl);
    }
}
