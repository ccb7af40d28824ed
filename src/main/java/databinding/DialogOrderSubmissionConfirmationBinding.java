/*
 * Binds the order submission confirmation dialog's layout while exposing no views and no
 * variables. It holds only the root view, and the static inflate and bind methods create it either
 * from a LayoutInflater or from a view that is already inflated.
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
 * Binding of layout/dialog_order_submission_confirmation, made by the app's DataBinderMapperImpl.
 */
public class DialogOrderSubmissionConfirmationBinding extends ViewDataBinding {
    public DialogOrderSubmissionConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields and no executeBindings override, so the binding never writes to
        // its views.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogOrderSubmissionConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller gets a detached root to use
        // as the dialog's content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOrderSubmissionConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogOrderSubmissionConfirmationBinding>inflateInternal(inflater, R.layout.dialog_order_submission_confirmation, root, attachToRoot, null);
    }

    @NonNull
    public static DialogOrderSubmissionConfirmationBinding bind(@NonNull View view) {
        return (DialogOrderSubmissionConfirmationBinding) ViewDataBinding.bind(null, view, R.layout.dialog_order_submission_confirmation);
    }
}
