/*
 * Gives layout fragment_bank_cards typed inflate and bind entry points. No views, variables or
 * bindings are held here, so the bank card screen is populated by the code holding the binding.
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
 * Binding of layout/fragment_bank_cards, made by the app's DataBinderMapperImpl.
 */
public class FragmentBankCardsBinding extends ViewDataBinding {
    public FragmentBankCardsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields; the constructor only passes the root on.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentBankCardsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBankCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentBankCardsBinding>inflateInternal(inflater, R.layout.fragment_bank_cards, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentBankCardsBinding bind(@NonNull View view) {
        // Only valid for a view inflated from fragment_bank_cards.
        return (FragmentBankCardsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_bank_cards);
    }
}
