/*
 * Wraps the item_wallet view tree with no child view fields and no bound variables, so a rebind
 * changes nothing here.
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
 * Binding of layout/item_wallet, made by the app's DataBinderMapperImpl.
 */
public class ItemWalletBinding extends ViewDataBinding {
    /**
     * The zero observed-field count leaves this binding unaffected by any observable value.
     */
    public ItemWalletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflateInternal inflates the layout and asks the mapper for the binding object of that
     * layout id.
     */
    @NonNull
    public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemWalletBinding>inflateInternal(inflater, R.layout.item_wallet, root, attachToRoot, null);
    }

    @NonNull
    public static ItemWalletBinding bind(@NonNull View view) {
        return (ItemWalletBinding) ViewDataBinding.bind(null, view, R.layout.item_wallet);
    }
}
