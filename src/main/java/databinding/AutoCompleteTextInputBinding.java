/*
 * Gives typed access to the views inflated from auto_complete_text_input. It holds no variables
 * and no child view handles, so callers reach the views only through getRoot().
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
 * Binding of layout/auto_complete_text_input, made by the app's DataBinderMapperImpl.
 */
public class AutoCompleteTextInputBinding extends ViewDataBinding {
    public AutoCompleteTextInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With 0 tracked fields, the base class registers no change listeners for this binding.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static AutoCompleteTextInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is returned without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoCompleteTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AutoCompleteTextInputBinding>inflateInternal(inflater, R.layout.auto_complete_text_input, root, attachToRoot, null);
    }

    @NonNull
    public static AutoCompleteTextInputBinding bind(@NonNull View view) {
        // Wraps an already inflated view; the cast expects it to come from
        // auto_complete_text_input.
        return (AutoCompleteTextInputBinding) ViewDataBinding.bind(null, view, R.layout.auto_complete_text_input);
    }
}
