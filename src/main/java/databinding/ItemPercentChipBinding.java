/*
 * Wraps the item_percent_chip layout without exposing any child views; callers use getRoot to
 * reach it.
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
 * Binding of layout/item_percent_chip, made by the app's DataBinderMapperImpl.
 */
public class ItemPercentChipBinding extends ViewDataBinding {
    public ItemPercentChipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, and no views are looked up by id.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemPercentChipBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPercentChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_percent_chip through inflateInternal with a null binding component.
        return ViewDataBinding.<ItemPercentChipBinding>inflateInternal(inflater, R.layout.item_percent_chip, root, attachToRoot, null);
    }

    @NonNull
    public static ItemPercentChipBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating again.
        return (ItemPercentChipBinding) ViewDataBinding.bind(null, view, R.layout.item_percent_chip);
    }
}
