package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-w350dp/item_order_book, made by the app's DataBinderMapperImpl; a ItemOrderBookBinding for its callers.
 */
public class ItemOrderBookW350dpBinding extends ItemOrderBookBinding {
    public ItemOrderBookW350dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
