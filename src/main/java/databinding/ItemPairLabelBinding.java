/*
 * Gives the single text view of a pair label, found by id once under the root; callers set its
 * text.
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
 * Binding of layout/item_pair_label, made by the app's DataBinderMapperImpl.
 */
public class ItemPairLabelBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView textViewItemPairLabelName;

    public ItemPairLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The field name follows the view id textView_itemPairLabel_name.
        this.textViewItemPairLabelName = root.findViewById(R.id.textView_itemPairLabel_name);
    }

    @NonNull
    public static ItemPairLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPairLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_pair_label, attaching it to root only when attachToRoot is true.
        return ViewDataBinding.<ItemPairLabelBinding>inflateInternal(inflater, R.layout.item_pair_label, root, attachToRoot, null);
    }

    @NonNull
    public static ItemPairLabelBinding bind(@NonNull View view) {
        // Wraps a view already inflated from item_pair_label.
        return (ItemPairLabelBinding) ViewDataBinding.bind(null, view, R.layout.item_pair_label);
    }
}
