/*
 * Wraps the item_wallet2 view tree for the data binding runtime, exposing no child views and
 * binding no variables.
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
 * Binding of layout/item_wallet2, made by the app's DataBinderMapperImpl.
 */
public class ItemWallet2Binding extends ViewDataBinding {
    public ItemWallet2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Delegates with a null parent and attachToRoot false, so the returned root is detached and
     * its layout parameters are left unresolved.
     */
    @NonNull
    public static ItemWallet2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWallet2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemWallet2Binding>inflateInternal(inflater, R.layout.item_wallet2, root, attachToRoot, null);
    }

    /**
     * Expects the root view of an item_wallet2 tree; the cast relies on the mapper returning this
     * class for that layout id.
     */
    @NonNull
    public static ItemWallet2Binding bind(@NonNull View view) {
        return (ItemWallet2Binding) ViewDataBinding.bind(null, view, R.layout.item_wallet2);
    }
}
