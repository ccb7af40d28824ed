package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-ldrtl/ph_item_my_order_open, made by the app's DataBinderMapperImpl; a PhItemMyOrderOpenBinding for its callers.
 */
public class PhItemMyOrderOpenLdrtlBinding extends PhItemMyOrderOpenBinding {
    public PhItemMyOrderOpenLdrtlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] views) {
        super(bindingComponent, views);
    }
}
