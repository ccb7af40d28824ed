/*
 * Gives a received gift card row's views: card number, amount and date texts, plus a copy icon,
 * each found by id once under the root. The binding binds no data and sets no click handling, so
 * callers fill the texts and wire the icon.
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
 * Binding of layout/item_receiver_gift_card, made by the app's DataBinderMapperImpl.
 */
public class ItemReceiverGiftCardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvCardNumber;
    @NonNull
    public final android.widget.TextView tvAmount;
    @NonNull
    public final android.widget.TextView tvDate;
    /**
     * The only image in the row; it responds to taps only after a caller sets a listener.
     */
    @NonNull
    public final android.widget.ImageView ivCopy;
    public ItemReceiverGiftCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means ViewDataBinding has no observable fields to track here.
        super(bindingComponent, root, 0);
        this.tvCardNumber = root.findViewById(R.id.tvCardNumber);
        this.tvAmount = root.findViewById(R.id.tvAmount);
        this.tvDate = root.findViewById(R.id.tvDate);
        this.ivCopy = root.findViewById(R.id.ivCopy);
    }

    @NonNull
    public static ItemReceiverGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReceiverGiftCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_receiver_gift_card through inflateInternal with a null binding component.
        return ViewDataBinding.<ItemReceiverGiftCardBinding>inflateInternal(inflater, R.layout.item_receiver_gift_card, root, attachToRoot, null);
    }

    @NonNull
    public static ItemReceiverGiftCardBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return (ItemReceiverGiftCardBinding) ViewDataBinding.bind(null, view, R.layout.item_receiver_gift_card);
    }
}
