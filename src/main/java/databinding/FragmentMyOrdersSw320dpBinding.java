package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw320dp/fragment_my_orders, made by the app's DataBinderMapperImpl; a FragmentMyOrdersBinding for its callers.
 */
public class FragmentMyOrdersSw320dpBinding extends FragmentMyOrdersBinding {
    public FragmentMyOrdersSw320dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
