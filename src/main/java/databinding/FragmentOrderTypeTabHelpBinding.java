/*
 * Creates the data binding for the order type tab help layout, which exposes no views and no
 * variables. The two inflate methods build the view tree and its binding together. bind wraps a
 * tree that is already inflated.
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
 * Binding of layout/fragment_order_type_tab_help, made by the app's DataBinderMapperImpl.
 */
public class FragmentOrderTypeTabHelpBinding extends ViewDataBinding {
    public FragmentOrderTypeTabHelpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero is the count of observable local fields: this binding watches none.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentOrderTypeTabHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached root, and the layout params in
        // the root's XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderTypeTabHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentOrderTypeTabHelpBinding>inflateInternal(inflater, R.layout.fragment_order_type_tab_help, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentOrderTypeTabHelpBinding bind(@NonNull View view) {
        // The cast holds only if the layout id maps to this class when the binding is created.
        return (FragmentOrderTypeTabHelpBinding) ViewDataBinding.bind(null, view, R.layout.fragment_order_type_tab_help);
    }
}
