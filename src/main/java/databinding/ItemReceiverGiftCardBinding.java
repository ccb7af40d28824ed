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
    public ItemReceiverGiftCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemReceiverGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReceiverGiftCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemReceiverGiftCardBinding>inflateInternal(inflater, R.layout.item_receiver_gift_card, root, attachToRoot, null);
    }

    @NonNull
    public static ItemReceiverGiftCardBinding bind(@NonNull View view) {
        return (ItemReceiverGiftCardBinding) ViewDataBinding.bind(null, view, R.layout.item_receiver_gift_card);
    }
}
