/*
 * Plain view binding of the dialog_forst_update layout. It inflates the layout and finds its one
 * update button, with no data-binding runtime and no rebinds. bind is the only place that builds
 * an instance, and it fails at once when the button is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnodex.melnodex.R;

/**
 * View binding of layout/dialog_forst_update (a plain layout, not a data-binding one).
 */
public final class DialogForstUpdateBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button update;

    /**
     * Private, so every instance goes through bind and its null check.
     */
    private DialogForstUpdateBinding(@NonNull View rootView, @NonNull Button update) {
        this.rootView = rootView;
        this.update = update;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogForstUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogForstUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach false and adds the view afterwards, so the inflated root,
        // not the parent, is what bind searches.
        View root = inflater.inflate(R.layout.dialog_forst_update, parent, false);
        if (attachToParent) {
            // A true flag needs a non-null parent, since the view is added to it here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogForstUpdateBinding bind(@NonNull View rootView) {
        Button update = rootView.findViewById(R.id.update);
        // A missing update view throws at bind time, with the id in the message, rather than
        // leaving a null field.
        if (update == null) {
            throw new NullPointerException("Missing required view with ID: update");
        }
        return new DialogForstUpdateBinding(rootView, update);
    }
}
