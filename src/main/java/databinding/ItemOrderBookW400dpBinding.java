package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-w400dp/item_order_book, made by the app's DataBinderMapperImpl; a ItemOrderBookBinding for its callers.
 */
public class ItemOrderBookW400dpBinding extends ItemOrderBookBinding {
    public ItemOrderBookW400dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
