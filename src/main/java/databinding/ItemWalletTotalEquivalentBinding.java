/*
 * Wraps the item_wallet_total_equivalent view tree for the data binding runtime, keeping no child
 * view references and binding no variables, so callers set up the views through the root.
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
 * Binding of layout/item_wallet_total_equivalent, made by the app's DataBinderMapperImpl.
 */
public class ItemWalletTotalEquivalentBinding extends ViewDataBinding {
    public ItemWalletTotalEquivalentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Inflates detached, with no parent and no attach, so the root's layout parameters stay
     * unresolved until the caller adds it somewhere.
     */
    @NonNull
    public static ItemWalletTotalEquivalentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWalletTotalEquivalentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemWalletTotalEquivalentBinding>inflateInternal(inflater, R.layout.item_wallet_total_equivalent, root, attachToRoot, null);
    }

    /**
     * The cast holds only when the mapper maps this layout id to this class.
     */
    @NonNull
    public static ItemWalletTotalEquivalentBinding bind(@NonNull View view) {
        return (ItemWalletTotalEquivalentBinding) ViewDataBinding.bind(null, view, R.layout.item_wallet_total_equivalent);
    }
}
