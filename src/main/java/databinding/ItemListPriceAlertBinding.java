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
 * Binding of layout/item_list_price_alert, made by the app's DataBinderMapperImpl.
 */
public class ItemListPriceAlertBinding extends ViewDataBinding {
    public ItemListPriceAlertBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemListPriceAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListPriceAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemListPriceAlertBinding>inflateInternal(inflater, R.layout.item_list_price_alert, root, attachToRoot, null);
    }

    @NonNull
    public static ItemListPriceAlertBinding bind(@NonNull View view) {
        return (ItemListPriceAlertBinding) ViewDataBinding.bind(null, view, R.layout.item_list_price_alert);
    }
}
