/*
 * Holds the item_transaction view tree for the data binding runtime. It declares no view fields
 * and no variables, so callers reach child views through the root themselves.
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
 * Binding of layout/item_transaction, made by the app's DataBinderMapperImpl.
 */
public class ItemTransactionBinding extends ViewDataBinding {
    public ItemTransactionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflateInternal inflates the layout under the given parent and lets the mapper build the
     * binding; with attachToRoot true the new view is added to that parent at once.
     */
    @NonNull
    public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemTransactionBinding>inflateInternal(inflater, R.layout.item_transaction, root, attachToRoot, null);
    }

    @NonNull
    public static ItemTransactionBinding bind(@NonNull View view) {
        return (ItemTransactionBinding) ViewDataBinding.bind(null, view, R.layout.item_transaction);
    }
}
