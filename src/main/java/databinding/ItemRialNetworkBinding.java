/*
 * Wraps the item_rial_network layout without exposing any child views; callers reach it through
 * getRoot.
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
 * Binding of layout/item_rial_network, made by the app's DataBinderMapperImpl.
 */
public class ItemRialNetworkBinding extends ViewDataBinding {
    public ItemRialNetworkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means ViewDataBinding tracks no observable fields, and no views are looked up by
        // id.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemRialNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRialNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_rial_network, attaching it to root only when attachToRoot is true.
        return ViewDataBinding.<ItemRialNetworkBinding>inflateInternal(inflater, R.layout.item_rial_network, root, attachToRoot, null);
    }

    @NonNull
    public static ItemRialNetworkBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating again.
        return (ItemRialNetworkBinding) ViewDataBinding.bind(null, view, R.layout.item_rial_network);
    }
}
