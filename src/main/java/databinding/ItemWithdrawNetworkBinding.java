/*
 * Wraps the item_withdraw_network view tree for the data binding runtime without view fields or
 * bound variables. Instances come from either inflate overload or from bind.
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
 * Binding of layout/item_withdraw_network, made by the app's DataBinderMapperImpl.
 */
public class ItemWithdrawNetworkBinding extends ViewDataBinding {
    public ItemWithdrawNetworkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Delegates with a null parent and attachToRoot false, so the caller must place the returned
     * root in a view group itself.
     */
    @NonNull
    public static ItemWithdrawNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWithdrawNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemWithdrawNetworkBinding>inflateInternal(inflater, R.layout.item_withdraw_network, root, attachToRoot, null);
    }

    /**
     * Expects the root of an item_withdraw_network tree, since the cast relies on the mapper
     * returning this class for that layout.
     */
    @NonNull
    public static ItemWithdrawNetworkBinding bind(@NonNull View view) {
        return (ItemWithdrawNetworkBinding) ViewDataBinding.bind(null, view, R.layout.item_withdraw_network);
    }
}
