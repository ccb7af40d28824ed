/*
 * Binds the item_faq_category layout, looking up its icon and title views once at construction so
 * callers can set them directly instead of searching the tree each time; the static inflate and
 * bind methods go through the data binding mapper, which calls this constructor.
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
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of layout/item_faq_category, made by the app's DataBinderMapperImpl.
 */
public class ItemFaqCategoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    public ItemFaqCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null if an id is absent from the layout, so the layout must keep
        // icon and title for these fields to hold views.
        this.icon = root.findViewById(R.id.icon);
        this.title = root.findViewById(R.id.title);
    }

    @NonNull
    public static ItemFaqCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFaqCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemFaqCategoryBinding>inflateInternal(inflater, R.layout.item_faq_category, root, attachToRoot, null);
    }

    @NonNull
    public static ItemFaqCategoryBinding bind(@NonNull View view) {
        return (ItemFaqCategoryBinding) ViewDataBinding.bind(null, view, R.layout.item_faq_category);
    }
}
