/*
 * Gives typed access to four text views of a ticket row (title, status, message and date), which
 * the constructor finds by id under the inflated root. No variables are bound, so callers set the
 * texts directly on these fields.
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
 * Binding of layout/item_ticket, made by the app's DataBinderMapperImpl.
 */
public class ItemTicketBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TextView txtStatus;
    @NonNull
    public final TextView txtMessage;
    @NonNull
    public final TextView txtDate;

    /**
     * Each lookup searches only the root's subtree; the zero means no observed fields, so no
     * observable value triggers a rebind.
     */
    public ItemTicketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.txtTitle = root.findViewById(R.id.txtTitle);
        this.txtStatus = root.findViewById(R.id.txtStatus);
        this.txtMessage = root.findViewById(R.id.txtMessage);
        this.txtDate = root.findViewById(R.id.txtDate);
    }

    /**
     * Inflates detached, with no parent, so the caller must add the returned root to a view group.
     */
    @NonNull
    public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemTicketBinding>inflateInternal(inflater, R.layout.item_ticket, root, attachToRoot, null);
    }

    @NonNull
    public static ItemTicketBinding bind(@NonNull View view) {
        return (ItemTicketBinding) ViewDataBinding.bind(null, view, R.layout.item_ticket);
    }
}
