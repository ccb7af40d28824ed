/*
 * Gives the four text views of a pair search result (symbol, name, price and change), each found
 * by id once under the root. No data is bound here, so callers write all four texts after inflate
 * or bind returns.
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
 * Binding of layout/item_pair_search, made by the app's DataBinderMapperImpl.
 */
public class ItemPairSearchBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView textViewItemPairSearchSymbol;
    @NonNull
    public final android.widget.TextView textViewItemPairSearchName;
    @NonNull
    public final android.widget.TextView textViewItemPairSearchPrice;
    @NonNull
    public final android.widget.TextView textViewItemPairSearchChange;

    public ItemPairSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells ViewDataBinding there are no observable fields to watch.
        super(bindingComponent, root, 0);
        // Each field takes whatever findViewById returns under this root and is never reassigned.
        this.textViewItemPairSearchSymbol = root.findViewById(R.id.textView_itemPairSearch_symbol);
        this.textViewItemPairSearchName = root.findViewById(R.id.textView_itemPairSearch_name);
        this.textViewItemPairSearchPrice = root.findViewById(R.id.textView_itemPairSearch_price);
        this.textViewItemPairSearchChange = root.findViewById(R.id.textView_itemPairSearch_change);
    }

    @NonNull
    public static ItemPairSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false, so the caller
        // attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPairSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Builds item_pair_search; with attachToRoot true, the new views are added to root.
        return ViewDataBinding.<ItemPairSearchBinding>inflateInternal(inflater, R.layout.item_pair_search, root, attachToRoot, null);
    }

    @NonNull
    public static ItemPairSearchBinding bind(@NonNull View view) {
        // Use this for a view already inflated from item_pair_search; nothing is inflated again.
        return (ItemPairSearchBinding) ViewDataBinding.bind(null, view, R.layout.item_pair_search);
    }
}
