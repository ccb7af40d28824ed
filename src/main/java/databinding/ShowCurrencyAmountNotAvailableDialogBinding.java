/*
 * Gives typed access to the show_currency_amount_not_available_dialog layout; it names no child
 * views, variables or observed fields, so anything inside the layout is reached from getRoot().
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
 * Binding of layout/show_currency_amount_not_available_dialog, made by the app's DataBinderMapperImpl.
 */
public class ShowCurrencyAmountNotAvailableDialogBinding extends ViewDataBinding {
    public ShowCurrencyAmountNotAvailableDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With 0 local fields the base class observes nothing for this binding.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ShowCurrencyAmountNotAvailableDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShowCurrencyAmountNotAvailableDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent and attach flag pass through unchanged, and a null parent makes the attach
        // flag irrelevant.
        return ViewDataBinding.<ShowCurrencyAmountNotAvailableDialogBinding>inflateInternal(inflater, R.layout.show_currency_amount_not_available_dialog, root, attachToRoot, null);
    }

    @NonNull
    public static ShowCurrencyAmountNotAvailableDialogBinding bind(@NonNull View view) {
        // No DataBindingComponent is passed when binding.
        return (ShowCurrencyAmountNotAvailableDialogBinding) ViewDataBinding.bind(null, view, R.layout.show_currency_amount_not_available_dialog);
    }
}
