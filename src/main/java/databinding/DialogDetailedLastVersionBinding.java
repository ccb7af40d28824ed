/*
 * Wraps the detailed last-version dialog layout and exposes its single close button. It has no
 * variables, so nothing here changes the views after inflation.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/dialog_detailed_last_version, made by the app's DataBinderMapperImpl.
 */
public class DialogDetailedLastVersionBinding extends ViewDataBinding {
    /**
     * Found by id R.id.btnClose; this class sets no listener on it.
     */
    @NonNull public final Button btnClose;

    /**
     * Zero local fields: nothing is observed, and the only view is looked up once.
     */
    public DialogDetailedLastVersionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btnClose = root.findViewById(R.id.btnClose);
    }


    @NonNull
    public static DialogDetailedLastVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller adds the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDetailedLastVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_detailed_last_version through the data-binding runtime and returns it
        // typed.
        return ViewDataBinding.<DialogDetailedLastVersionBinding>inflateInternal(inflater, R.layout.dialog_detailed_last_version, root, attachToRoot, null);
    }

    @NonNull
    public static DialogDetailedLastVersionBinding bind(@NonNull View view) {
        return (DialogDetailedLastVersionBinding) ViewDataBinding.bind(null, view, R.layout.dialog_detailed_last_version);
    }
}
