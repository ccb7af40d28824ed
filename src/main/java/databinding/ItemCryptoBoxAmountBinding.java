/*
 * Inflates or binds the crypto box amount layout and exposes only its root view. No child views
 * are cached and no variables are bound, so callers fill the layout through getRoot.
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
 * Binding of layout/item_crypto_box_amount, made by the app's DataBinderMapperImpl.
 */
public class ItemCryptoBoxAmountBinding extends ViewDataBinding {
    public ItemCryptoBoxAmountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, so binding passes change no views here.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemCryptoBoxAmountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCryptoBoxAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_crypto_box_amount through the mapper with no binding component.
        return ViewDataBinding.<ItemCryptoBoxAmountBinding>inflateInternal(inflater, R.layout.item_crypto_box_amount, root, attachToRoot, null);
    }

    @NonNull
    public static ItemCryptoBoxAmountBinding bind(@NonNull View view) {
        // The view must come from item_crypto_box_amount for the cast to succeed.
        return (ItemCryptoBoxAmountBinding) ViewDataBinding.bind(null, view, R.layout.item_crypto_box_amount);
    }
}
