/*
 * Wraps the information dialog layout and exposes its description text and the acknowledge button.
 * It has no variables, and nothing here sets their text or listeners.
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
 * Binding of layout/dialog_information, made by the app's DataBinderMapperImpl.
 */
public class DialogInformationBinding extends ViewDataBinding {
    /**
     * Found once by id; its text comes from the layout unless set from outside this class.
     */
    @NonNull
    public final TextView textviewDescription;
    @NonNull
    public final Button btnUnderstand;
    /**
     * Zero local fields: the binding observes nothing, and both views are looked up once.
     */
    public DialogInformationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.textviewDescription = root.findViewById(R.id.textviewDescription);
        this.btnUnderstand = root.findViewById(R.id.btnUnderstand);
    }

    @NonNull
    public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_information through the data-binding runtime and returns it typed.
        return ViewDataBinding.<DialogInformationBinding>inflateInternal(inflater, R.layout.dialog_information, root, attachToRoot, null);
    }

    @NonNull
    public static DialogInformationBinding bind(@NonNull View view) {
        return (DialogInformationBinding) ViewDataBinding.bind(null, view, R.layout.dialog_information);
    }
}
