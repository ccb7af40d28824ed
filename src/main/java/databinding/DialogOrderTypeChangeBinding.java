/*
 * Gives typed access to the order-type change dialog's views: a text view for the type, a close
 * image and a radio group, all found by id in the constructor. It has no variables and sets
 * nothing on these views, so their text, clicks and checked state are handled by the code that
 * inflates it.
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
 * Binding of layout/dialog_order_type_change, made by the app's DataBinderMapperImpl.
 */
public class DialogOrderTypeChangeBinding extends ViewDataBinding {
    @NonNull public final android.widget.TextView tvOrderType;
    @NonNull public final android.widget.ImageView close;
    @NonNull public final android.widget.RadioGroup rgOrderType;

    public DialogOrderTypeChangeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tracked observable fields: nothing here reacts to data changes.
        super(bindingComponent, root, 0);
        tvOrderType = root.findViewById(R.id.tvOrderType);
        close = root.findViewById(R.id.close);
        rgOrderType = root.findViewById(R.id.rgOrderType);
    }

    @NonNull
    public static DialogOrderTypeChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOrderTypeChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root; the binding component is
        // null.
        return ViewDataBinding.<DialogOrderTypeChangeBinding>inflateInternal(inflater, R.layout.dialog_order_type_change, root, attachToRoot, null);
    }

    @NonNull
    public static DialogOrderTypeChangeBinding bind(@NonNull View view) {
        return (DialogOrderTypeChangeBinding) ViewDataBinding.bind(null, view, R.layout.dialog_order_type_change);
    }
}
