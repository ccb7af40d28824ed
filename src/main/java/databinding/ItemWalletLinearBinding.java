/*
 * Wraps the item_wallet_linear view tree for the data binding runtime, holding no child views and
 * no variables; callers work through the root view.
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
 * Binding of layout/item_wallet_linear, made by the app's DataBinderMapperImpl.
 */
public class ItemWalletLinearBinding extends ViewDataBinding {
    public ItemWalletLinearBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Same as the three-argument overload with no parent and no attach, so the caller must add the
     * returned root to a view group.
     */
    @NonNull
    public static ItemWalletLinearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWalletLinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemWalletLinearBinding>inflateInternal(inflater, R.layout.item_wallet_linear, root, attachToRoot, null);
    }

    /**
     * The view must be the root of this layout for the cast to hold.
     */
    @NonNull
    public static ItemWalletLinearBinding bind(@NonNull View view) {
        return (ItemWalletLinearBinding) ViewDataBinding.bind(null, view, R.layout.item_wallet_linear);
    }
}
