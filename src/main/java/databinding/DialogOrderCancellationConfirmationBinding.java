/*
 * Gives typed access to the order-cancellation confirmation layout. It inflates or binds it and
 * exposes only the root, with no view fields and no variables.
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
 * Binding of layout/dialog_order_cancellation_confirmation, made by the app's DataBinderMapperImpl.
 */
public class DialogOrderCancellationConfirmationBinding extends ViewDataBinding {
    /**
     * Zero local fields: nothing in this binding is observed or rebound.
     */
    public DialogOrderCancellationConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogOrderCancellationConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOrderCancellationConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_order_cancellation_confirmation through the data-binding runtime with
        // the default binding component.
        return ViewDataBinding.<DialogOrderCancellationConfirmationBinding>inflateInternal(inflater, R.layout.dialog_order_cancellation_confirmation, root, attachToRoot, null);
    }

    @NonNull
    public static DialogOrderCancellationConfirmationBinding bind(@NonNull View view) {
        // The view must come from dialog_order_cancellation_confirmation, or the cast fails.
        return (DialogOrderCancellationConfirmationBinding) ViewDataBinding.bind(null, view, R.layout.dialog_order_cancellation_confirmation);
    }
}
