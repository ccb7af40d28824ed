/*
 * Binds one active-session row: setSession stores the session and runs pending bindings at once.
 * executeBindings then writes the device, the address and the formatted last-activity time.
 * btnDelete is typed only as View and gets no listener here, so its click handling is set by the
 * holder of the binding.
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
import com.melnodex.melnodex.models.ActiveSession;

import java.text.DateFormat;
import java.util.Date;

/**
 * Binding of layout/item_active_session, made by the app's DataBinderMapperImpl.
 */
public class ItemActiveSessionBinding extends ViewDataBinding {
    @NonNull public final TextView tvDevice;
    @NonNull public final TextView tvIp;
    @NonNull public final TextView tvLastActivity;
    @NonNull public final View btnDelete;
    /**
     * Null until setSession is called; while it is null, binding leaves the views untouched.
     */
    @Nullable private ActiveSession mSession;

    public ItemActiveSessionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvDevice = root.findViewById(R.id.tvDevice);
        tvIp = root.findViewById(R.id.tvIp);
        tvLastActivity = root.findViewById(R.id.tvLastActivity);
        btnDelete = root.findViewById(R.id.btnDelete);
    }

    public void setSession(@Nullable ActiveSession session) {
        mSession = session;
        // Unlike a setter that only requests a rebind, this applies bindings at once on the
        // calling thread, so it must run on the main thread.
        executePendingBindings();
    }

    /** The device, its address and its last activity. */
    @Override
    protected void executeBindings() {
        ActiveSession session = mSession;
        // A null session returns early and leaves the three texts as they were, so a reused row
        // keeps its previous session until a non-null one is set.
        if (session == null) return;
        tvDevice.setText(session.getDevice());
        tvIp.setText(session.getIp());
        // The null check implies a boxed value; a non-null value is taken as milliseconds since
        // the epoch and formatted in the default locale's date-time style, and null gives an empty
        // text.
        tvLastActivity.setText(session.getLastActivity() == null ? ""
                : DateFormat.getDateTimeInstance().format(new Date(session.getLastActivity())));
    }

    @NonNull
    public static ItemActiveSessionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActiveSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_active_session through the mapper with no binding component.
        return ViewDataBinding.<ItemActiveSessionBinding>inflateInternal(inflater, R.layout.item_active_session, root, attachToRoot, null);
    }

    @NonNull
    public static ItemActiveSessionBinding bind(@NonNull View view) {
        return (ItemActiveSessionBinding) ViewDataBinding.bind(null, view, R.layout.item_active_session);
    }
}
