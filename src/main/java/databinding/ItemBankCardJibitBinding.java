/*
 * Inflates or binds the item_bank_card_jibit layout and gives access only to its root view. The
 * binding caches no child views and holds no variables, so all content is set through getRoot.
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
 * Binding of layout/item_bank_card_jibit, made by the app's DataBinderMapperImpl.
 */
public class ItemBankCardJibitBinding extends ViewDataBinding {
    public ItemBankCardJibitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, so binding passes change nothing here.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemBankCardJibitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBankCardJibitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_bank_card_jibit through the mapper with no binding component.
        return ViewDataBinding.<ItemBankCardJibitBinding>inflateInternal(inflater, R.layout.item_bank_card_jibit, root, attachToRoot, null);
    }

    @NonNull
    public static ItemBankCardJibitBinding bind(@NonNull View view) {
        // The view must have been inflated from item_bank_card_jibit for the cast to hold.
        return (ItemBankCardJibitBinding) ViewDataBinding.bind(null, view, R.layout.item_bank_card_jibit);
    }
}
