/*
 * Wraps the item_trends view tree with no view fields and no bound variables, so a rebind has
 * nothing of its own to update.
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
 * Binding of layout/item_trends, made by the app's DataBinderMapperImpl.
 */
public class ItemTrendsBinding extends ViewDataBinding {
    public ItemTrendsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout parameters are not
     * resolved against a parent and the caller must add the view itself.
     */
    @NonNull
    public static ItemTrendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemTrendsBinding>inflateInternal(inflater, R.layout.item_trends, root, attachToRoot, null);
    }

    @NonNull
    public static ItemTrendsBinding bind(@NonNull View view) {
        return (ItemTrendsBinding) ViewDataBinding.bind(null, view, R.layout.item_trends);
    }
}
