/*
 * Gives direct references to the four text views of one of the user's own orders in the order
 * book: side, price, amount and filled part. Each view is found by id once, when the binding is
 * built. No values are bound here, so callers write the texts themselves after getting the binding
 * from inflate or bind.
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
 * Binding of layout/item_order_book_my_order, made by the app's DataBinderMapperImpl.
 */
public class ItemOrderBookMyOrderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvSide;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvAmount;
    @NonNull
    public final android.widget.TextView tvFilled;

    public ItemOrderBookMyOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means ViewDataBinding has no observable fields to track for this layout.
        super(bindingComponent, root, 0);
        this.tvSide = root.findViewById(R.id.tvSide);
        this.tvPrice = root.findViewById(R.id.tvPrice);
        this.tvAmount = root.findViewById(R.id.tvAmount);
        this.tvFilled = root.findViewById(R.id.tvFilled);
    }

    /**
     * Same as the three-argument inflate with no parent and attachToRoot false, so the caller adds
     * the root to a container itself.
     */
    @NonNull
    public static ItemOrderBookMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderBookMyOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_order_book_my_order through inflateInternal with a null binding component.
        return ViewDataBinding.<ItemOrderBookMyOrderBinding>inflateInternal(inflater, R.layout.item_order_book_my_order, root, attachToRoot, null);
    }

    @NonNull
    public static ItemOrderBookMyOrderBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout; nothing is inflated again.
        return (ItemOrderBookMyOrderBinding) ViewDataBinding.bind(null, view, R.layout.item_order_book_my_order);
    }
}
