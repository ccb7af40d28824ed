/*
 * Gives the item_notification layout a typed binding without view fields or variables; it carries
 * only the root view and the usual factories to inflate the layout or bind a view already inflated
 * from it.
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
 * Binding of layout/item_notification, made by the app's DataBinderMapperImpl.
 */
public class ItemNotificationBinding extends ViewDataBinding {
    public ItemNotificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The last argument is a null DataBindingComponent, so the default component is used for
        // this binding.
        return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, R.layout.item_notification, root, attachToRoot, null);
    }

    @NonNull
    public static ItemNotificationBinding bind(@NonNull View view) {
        // Casts the mapper's result, which must be built for item_notification.
        return (ItemNotificationBinding) ViewDataBinding.bind(null, view, R.layout.item_notification);
    }
}
