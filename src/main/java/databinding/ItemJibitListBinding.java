/*
 * Wraps the item_jibit_list layout in a binding that keeps no child views or variables; static
 * methods inflate the layout or bind an existing instance of it, casting the mapper's result to
 * this class.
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
 * Binding of layout/item_jibit_list, made by the app's DataBinderMapperImpl.
 */
public class ItemJibitListBinding extends ViewDataBinding {
    public ItemJibitListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemJibitListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemJibitListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null root and attachToRoot false, the inflated view is returned detached and
        // without parent layout params.
        return ViewDataBinding.<ItemJibitListBinding>inflateInternal(inflater, R.layout.item_jibit_list, root, attachToRoot, null);
    }

    @NonNull
    public static ItemJibitListBinding bind(@NonNull View view) {
        return (ItemJibitListBinding) ViewDataBinding.bind(null, view, R.layout.item_jibit_list);
    }
}
