/*
 * Inflates or binds the checkable item layout and exposes only its root. It caches no views and
 * binds no variables, so callers reach child views through getRoot.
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
 * Binding of layout/item_checkable_item, made by the app's DataBinderMapperImpl.
 */
public class ItemCheckableItemBinding extends ViewDataBinding {
    public ItemCheckableItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, and no child view is looked up.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemCheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCheckableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_checkable_item through the mapper with no binding component.
        return ViewDataBinding.<ItemCheckableItemBinding>inflateInternal(inflater, R.layout.item_checkable_item, root, attachToRoot, null);
    }

    @NonNull
    public static ItemCheckableItemBinding bind(@NonNull View view) {
        // The view must come from item_checkable_item for the cast to hold.
        return (ItemCheckableItemBinding) ViewDataBinding.bind(null, view, R.layout.item_checkable_item);
    }
}
