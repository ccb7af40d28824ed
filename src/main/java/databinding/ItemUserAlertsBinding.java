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
 * Binding of layout/item_user_alerts, made by the app's DataBinderMapperImpl.
 */
public class ItemUserAlertsBinding extends ViewDataBinding {
    public ItemUserAlertsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemUserAlertsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemUserAlertsBinding>inflateInternal(inflater, R.layout.item_user_alerts, root, attachToRoot, null);
    }

    @NonNull
    public static ItemUserAlertsBinding bind(@NonNull View view) {
        return (ItemUserAlertsBinding) ViewDataBinding.bind(null, view, R.layout.item_user_alerts);
    }
}
