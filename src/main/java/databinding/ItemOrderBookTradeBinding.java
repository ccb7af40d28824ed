/*
 * Holds a trade row's three text views (time, price and amount), each found by id once under the
 * root. The binding sets no text, so callers fill the views after inflate or bind returns.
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
 * Binding of layout/item_order_book_trade, made by the app's DataBinderMapperImpl.
 */
public class ItemOrderBookTradeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvAmount;

    public ItemOrderBookTradeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 tells ViewDataBinding there are no observable fields to watch here.
        super(bindingComponent, root, 0);
        this.tvTime = root.findViewById(R.id.tvTime);
        this.tvPrice = root.findViewById(R.id.tvPrice);
        this.tvAmount = root.findViewById(R.id.tvAmount);
    }

    /**
     * Shortcut for the three-argument inflate with no parent and attachToRoot false.
     */
    @NonNull
    public static ItemOrderBookTradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderBookTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the new views are added to root; otherwise root only supplies
        // layout params.
        return ViewDataBinding.<ItemOrderBookTradeBinding>inflateInternal(inflater, R.layout.item_order_book_trade, root, attachToRoot, null);
    }

    @NonNull
    public static ItemOrderBookTradeBinding bind(@NonNull View view) {
        // Use this for a view already inflated from item_order_book_trade instead of inflating
        // again.
        return (ItemOrderBookTradeBinding) ViewDataBinding.bind(null, view, R.layout.item_order_book_trade);
    }
}
