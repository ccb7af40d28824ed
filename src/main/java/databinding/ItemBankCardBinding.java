/*
 * Inflates or binds the bank card layout and exposes only its root. No child views or variables
 * are held, so callers reach child views through getRoot.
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
 * Binding of layout/item_bank_card, made by the app's DataBinderMapperImpl.
 */
public class ItemBankCardBinding extends ViewDataBinding {
    public ItemBankCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, and no child view is cached.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemBankCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBankCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_bank_card and builds this binding through the mapper.
        return ViewDataBinding.<ItemBankCardBinding>inflateInternal(inflater, R.layout.item_bank_card, root, attachToRoot, null);
    }

    @NonNull
    public static ItemBankCardBinding bind(@NonNull View view) {
        // Binds a view already inflated from item_bank_card; the cast fails for a view from any
        // other layout.
        return (ItemBankCardBinding) ViewDataBinding.bind(null, view, R.layout.item_bank_card);
    }
}
