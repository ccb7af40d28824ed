/*
 * Gives typed access to the single text view of the notification badge layout. The binding holds
 * no variables, so callers set the badge text through tvBadge themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/ic_notification_badge, made by the app's DataBinderMapperImpl.
 */
public class IcNotificationBadgeBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBadge;

    public IcNotificationBadgeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, so nothing here updates tvBadge.
        super(bindingComponent, root, 0);
        tvBadge = root.findViewById(R.id.tvBadge);
    }

    @NonNull
    public static IcNotificationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IcNotificationBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates ic_notification_badge and builds this binding through the mapper; attachToRoot
        // only matters when root is non-null.
        return ViewDataBinding.<IcNotificationBadgeBinding>inflateInternal(inflater, R.layout.ic_notification_badge, root, attachToRoot, null);
    }

    @NonNull
    public static IcNotificationBadgeBinding bind(@NonNull View view) {
        // The view passed in must come from ic_notification_badge for the cast to succeed.
        return (IcNotificationBadgeBinding) ViewDataBinding.bind(null, view, R.layout.ic_notification_badge);
    }
}
