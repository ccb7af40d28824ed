/*
 * Gives typed handles to the help text and the close icon of dialog_cards_help, looked up once in
 * the constructor. No variables are bound, so nothing here sets the help text or reacts to the
 * close icon.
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
 * Binding of layout/dialog_cards_help, made by the app's DataBinderMapperImpl.
 */
public class DialogCardsHelpBinding extends ViewDataBinding {
    @NonNull public final android.widget.TextView tvHelp;
    @NonNull public final android.widget.ImageView close;

    public DialogCardsHelpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked for this binding.
        super(bindingComponent, root, 0);
        // Both lookups run once; the final fields then keep these views for the binding's
        // lifetime.
        tvHelp = root.findViewById(R.id.tvHelp);
        close = root.findViewById(R.id.close);
    }

    @NonNull
    public static DialogCardsHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a root with no parent: inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCardsHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogCardsHelpBinding>inflateInternal(inflater, R.layout.dialog_cards_help, root, attachToRoot, null);
    }

    @NonNull
    public static DialogCardsHelpBinding bind(@NonNull View view) {
        // Binds an existing view with no DataBindingComponent; the cast expects that view to come
        // from dialog_cards_help.
        return (DialogCardsHelpBinding) ViewDataBinding.bind(null, view, R.layout.dialog_cards_help);
    }
}
