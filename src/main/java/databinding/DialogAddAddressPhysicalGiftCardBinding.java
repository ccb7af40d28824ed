/*
 * Gives typed access to the views inflated from dialog_add_address_physical_gift_card. It holds no
 * variables and no child view handles, so callers reach the address form only through getRoot().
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
 * Binding of layout/dialog_add_address_physical_gift_card, made by the app's DataBinderMapperImpl.
 */
public class DialogAddAddressPhysicalGiftCardBinding extends ViewDataBinding {
    public DialogAddAddressPhysicalGiftCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, because the count passed to the base class is 0.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogAddAddressPhysicalGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is created without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddAddressPhysicalGiftCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogAddAddressPhysicalGiftCardBinding>inflateInternal(inflater, R.layout.dialog_add_address_physical_gift_card, root, attachToRoot, null);
    }

    @NonNull
    public static DialogAddAddressPhysicalGiftCardBinding bind(@NonNull View view) {
        // Wraps an already inflated view with no DataBindingComponent; the cast expects that view
        // to come from this layout.
        return (DialogAddAddressPhysicalGiftCardBinding) ViewDataBinding.bind(null, view, R.layout.dialog_add_address_physical_gift_card);
    }
}
