/*
 * Gives typed handles to three views of dialog_active_ga: a description text and two buttons. They
 * are found once when the binding is built. No variables are bound, so nothing here sets their
 * text or handles their clicks.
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
import android.widget.Button;
import android.widget.TextView;

/**
 * Binding of layout/dialog_active_ga, made by the app's DataBinderMapperImpl.
 */
public class DialogActiveGaBinding extends ViewDataBinding {
    @NonNull
    public final TextView textviewDescription;
    @NonNull
    public final Button btnUnderstand;
    @NonNull
    public final Button navigateToActiveGa;
    public DialogActiveGaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked for this binding.
        super(bindingComponent, root, 0);
        // findViewById searches the inflated tree. The fields are final, so each handle stays the
        // same for the binding's lifetime.
        this.textviewDescription = root.findViewById(R.id.textviewDescription);
        this.btnUnderstand = root.findViewById(R.id.btnUnderstand);
        this.navigateToActiveGa = root.findViewById(R.id.navigateToActiveGa);
    }

    @NonNull
    public static DialogActiveGaBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToRoot false, so the dialog's own container has
        // to attach the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogActiveGaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogActiveGaBinding>inflateInternal(inflater, R.layout.dialog_active_ga, root, attachToRoot, null);
    }

    @NonNull
    public static DialogActiveGaBinding bind(@NonNull View view) {
        // Wraps an existing view with no DataBindingComponent; the cast expects it to come from
        // dialog_active_ga.
        return (DialogActiveGaBinding) ViewDataBinding.bind(null, view, R.layout.dialog_active_ga);
    }
}
