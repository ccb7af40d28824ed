/*
 * Gives typed access to the three text views of an asset row: symbol, available amount and total.
 * No variables are bound, so the holder of the binding writes each text directly.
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
 * Binding of layout/item_buy_sell_assets, made by the app's DataBinderMapperImpl.
 */
public class ItemBuySellAssetsBinding extends ViewDataBinding {
    @NonNull public final android.widget.TextView tvSymbol;
    @NonNull public final android.widget.TextView tvAvailable;
    @NonNull public final android.widget.TextView tvTotal;

    public ItemBuySellAssetsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each view is found once by id; the layout must contain all three ids, because the fields
        // are not null-checked.
        tvSymbol = root.findViewById(R.id.tvSymbol);
        tvAvailable = root.findViewById(R.id.tvAvailable);
        tvTotal = root.findViewById(R.id.tvTotal);
    }

    @NonNull
    public static ItemBuySellAssetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBuySellAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_buy_sell_assets through the mapper with no binding component.
        return ViewDataBinding.<ItemBuySellAssetsBinding>inflateInternal(inflater, R.layout.item_buy_sell_assets, root, attachToRoot, null);
    }

    @NonNull
    public static ItemBuySellAssetsBinding bind(@NonNull View view) {
        // The view must come from item_buy_sell_assets for the cast to succeed.
        return (ItemBuySellAssetsBinding) ViewDataBinding.bind(null, view, R.layout.item_buy_sell_assets);
    }
}
