/*
 * Wraps the item_user_accessibility view tree for the data binding runtime; it keeps no references
 * to child views and binds no variables.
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
 * Binding of layout/item_user_accessibility, made by the app's DataBinderMapperImpl.
 */
public class ItemUserAccessibilityBinding extends ViewDataBinding {
    /**
     * Zero observed local fields: nothing here is watched for changes.
     */
    public ItemUserAccessibilityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemUserAccessibilityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserAccessibilityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemUserAccessibilityBinding>inflateInternal(inflater, R.layout.item_user_accessibility, root, attachToRoot, null);
    }

    /**
     * The view should be the root of an item_user_accessibility tree, since the cast assumes the
     * mapper returns this class for that layout id.
     */
    @NonNull
    public static ItemUserAccessibilityBinding bind(@NonNull View view) {
        return (ItemUserAccessibilityBinding) ViewDataBinding.bind(null, view, R.layout.item_user_accessibility);
    }
}
