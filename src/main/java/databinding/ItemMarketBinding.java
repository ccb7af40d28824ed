/*
 * Binds the item_market layout by looking up its name, price, volume and change text views at
 * construction; there are no variables or executeBindings logic, so callers set each text through
 * these public fields.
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
 * Binding of layout/item_market, made by the app's DataBinderMapperImpl.
 */
public class ItemMarketBinding extends ViewDataBinding {
    /**
     * Field names are the camel-case form of the layout ids, so textView_itemMarket_name becomes
     * textViewItemMarketName.
     */
    @NonNull
    public final android.widget.TextView textViewItemMarketName;
    @NonNull
    public final android.widget.TextView textViewItemMarketPrice;
    @NonNull
    public final android.widget.TextView textViewItemMarketVolume;
    @NonNull
    public final android.widget.TextView textViewItemMarketChange;

    public ItemMarketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // findViewById yields null for an id the layout lacks, so all four ids must stay in
        // item_market.
        this.textViewItemMarketName = root.findViewById(R.id.textView_itemMarket_name);
        this.textViewItemMarketPrice = root.findViewById(R.id.textView_itemMarket_price);
        this.textViewItemMarketVolume = root.findViewById(R.id.textView_itemMarket_volume);
        this.textViewItemMarketChange = root.findViewById(R.id.textView_itemMarket_change);
    }

    @NonNull
    public static ItemMarketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMarketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemMarketBinding>inflateInternal(inflater, R.layout.item_market, root, attachToRoot, null);
    }

    @NonNull
    public static ItemMarketBinding bind(@NonNull View view) {
        // The view must be the root of an inflated item_market layout for the mapper to build this
        // binding.
        return (ItemMarketBinding) ViewDataBinding.bind(null, view, R.layout.item_market);
    }
}
