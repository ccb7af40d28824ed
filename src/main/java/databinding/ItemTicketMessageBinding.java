/*
 * Exposes the sender, message and date text views of one ticket message row, found by id under the
 * inflated root when the binding is built. It binds no variables, so callers write the texts into
 * these fields themselves.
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
import android.widget.TextView;

/**
 * Binding of layout/item_ticket_message, made by the app's DataBinderMapperImpl.
 */
public class ItemTicketMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtSender;
    @NonNull
    public final TextView txtMessage;
    @NonNull
    public final TextView txtDate;

    /**
     * The zero is the observed local field count; the three lookups run once and the fields stay
     * fixed for this binding's life.
     */
    public ItemTicketMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.txtSender = root.findViewById(R.id.txtSender);
        this.txtMessage = root.findViewById(R.id.txtMessage);
        this.txtDate = root.findViewById(R.id.txtDate);
    }

    @NonNull
    public static ItemTicketMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTicketMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemTicketMessageBinding>inflateInternal(inflater, R.layout.item_ticket_message, root, attachToRoot, null);
    }

    /**
     * The view must be the root of an item_ticket_message tree for the cast to hold.
     */
    @NonNull
    public static ItemTicketMessageBinding bind(@NonNull View view) {
        return (ItemTicketMessageBinding) ViewDataBinding.bind(null, view, R.layout.item_ticket_message);
    }
}
