/*
 * Holds the pair-risk dialog's description text, a ComposeView and a confirmation button, all
 * found by id in the constructor. Unlike the variable setters in other bindings, setDescription
 * writes directly to the text view and calls no requestRebind, so the text changes at once. It has
 * no executeBindings override. The ComposeView's content and the button's listener are set by the
 * code that inflates the binding.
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
 * Binding of layout/dialog_pairs_risk, made by the app's DataBinderMapperImpl.
 */
public class DialogPairsRiskBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;
    @NonNull
    public final android.widget.Button btnConfirmation;

    public DialogPairsRiskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tvDescription = root.findViewById(R.id.tvDescription);
        this.composeView = root.findViewById(R.id.composeView);
        this.btnConfirmation = root.findViewById(R.id.btnConfirmation);
    }

    /** The pair's risk statement above its questions. */
    public void setDescription(@Nullable String description) {
        // Runs at once on the calling thread, so it must be called on the main thread; a null
        // description leaves the view empty.
        tvDescription.setText(description);
    }

    @NonNull
    public static DialogPairsRiskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPairsRiskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogPairsRiskBinding>inflateInternal(inflater, R.layout.dialog_pairs_risk, root, attachToRoot, null);
    }

    @NonNull
    public static DialogPairsRiskBinding bind(@NonNull View view) {
        return (DialogPairsRiskBinding) ViewDataBinding.bind(null, view, R.layout.dialog_pairs_risk);
    }
}
