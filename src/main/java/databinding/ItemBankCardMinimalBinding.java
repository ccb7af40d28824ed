/*
 * Inflates or binds the minimal bank card layout and exposes only its root view. It caches no
 * child views and holds no variables, so callers fill the layout through getRoot.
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
 * Binding of layout/item_bank_card_minimal, made by the app's DataBinderMapperImpl.
 */
public class ItemBankCardMinimalBinding extends ViewDataBinding {
    public ItemBankCardMinimalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked and no view ids are looked up.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemBankCardMinimalBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params of the root are not applied until the view is added to
        // one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBankCardMinimalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_bank_card_minimal through the mapper.
        return ViewDataBinding.<ItemBankCardMinimalBinding>inflateInternal(inflater, R.layout.item_bank_card_minimal, root, attachToRoot, null);
    }

    @NonNull
    public static ItemBankCardMinimalBinding bind(@NonNull View view) {
        return (ItemBankCardMinimalBinding) ViewDataBinding.bind(null, view, R.layout.item_bank_card_minimal);
    }
}
