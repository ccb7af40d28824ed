/*
 * Gives typed access to the title text view of the category row in item_catogory_zone. No
 * variables are bound, so the title text is set by the caller.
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
 * Binding of layout/item_catogory_zone, made by the app's DataBinderMapperImpl.
 */
public class ItemCatogoryZoneBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView textViewItemCategoryZoneTitle;

    public ItemCatogoryZoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The resource id uses the layout's underscored name, while the field uses the camel-case
        // form.
        this.textViewItemCategoryZoneTitle = root.findViewById(R.id.textView_itemCategoryZone_title);
    }

    @NonNull
    public static ItemCatogoryZoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCatogoryZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_catogory_zone through the mapper with no binding component.
        return ViewDataBinding.<ItemCatogoryZoneBinding>inflateInternal(inflater, R.layout.item_catogory_zone, root, attachToRoot, null);
    }

    @NonNull
    public static ItemCatogoryZoneBinding bind(@NonNull View view) {
        // Binds a view inflated from item_catogory_zone; views from other layouts fail the cast.
        return (ItemCatogoryZoneBinding) ViewDataBinding.bind(null, view, R.layout.item_catogory_zone);
    }
}
