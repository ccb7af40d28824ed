/*
 * Types the item_home_shortcut layout as a binding with no view fields or variables; callers
 * inflate it or wrap an existing view, then reach its children through getRoot.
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
 * Binding of layout/item_home_shortcut, made by the app's DataBinderMapperImpl.
 */
public class ItemHomeShortcutBinding extends ViewDataBinding {
    public ItemHomeShortcutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemHomeShortcutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeShortcutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates through the data binding utilities, which look up this layout
        // id in the mapper and construct this class around the new root.
        return ViewDataBinding.<ItemHomeShortcutBinding>inflateInternal(inflater, R.layout.item_home_shortcut, root, attachToRoot, null);
    }

    @NonNull
    public static ItemHomeShortcutBinding bind(@NonNull View view) {
        return (ItemHomeShortcutBinding) ViewDataBinding.bind(null, view, R.layout.item_home_shortcut);
    }
}
