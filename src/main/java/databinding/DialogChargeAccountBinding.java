/*
 * Gives typed access to the charge-account dialog layout. It inflates or binds the layout and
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
 * Binding of layout/dialog_charge_account, made by the app's DataBinderMapperImpl.
 */
public class DialogChargeAccountBinding extends ViewDataBinding {
    /**
     * Zero local fields: nothing in this binding is observed or rebound.
     */
    public DialogChargeAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogChargeAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChargeAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id is fixed to dialog_charge_account; the binding component is left null for
        // the default.
        return ViewDataBinding.<DialogChargeAccountBinding>inflateInternal(inflater, R.layout.dialog_charge_account, root, attachToRoot, null);
    }

    @NonNull
    public static DialogChargeAccountBinding bind(@NonNull View view) {
        // The view must come from dialog_charge_account, or the cast fails.
        return (DialogChargeAccountBinding) ViewDataBinding.bind(null, view, R.layout.dialog_charge_account);
    }
}
