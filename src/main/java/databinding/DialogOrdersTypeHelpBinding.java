/*
 * Exposes the order-types help dialog's close image, tab strip and ViewPager2, found by id in the
 * constructor. It binds no data, so linking the tabs to the pager's pages and handling the close
 * click are both left to the code that inflates the binding.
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
 * Binding of layout/dialog_orders_type_help, made by the app's DataBinderMapperImpl.
 */
public class DialogOrdersTypeHelpBinding extends ViewDataBinding {
    @NonNull public final android.widget.ImageView close;
    @NonNull public final com.google.android.material.tabs.TabLayout tabs;
    /**
     * No adapter is set here; the pager shows no pages until the caller gives it one.
     */
    @NonNull public final androidx.viewpager2.widget.ViewPager2 pager;

    public DialogOrdersTypeHelpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        close = root.findViewById(R.id.close);
        tabs = root.findViewById(R.id.tabs);
        pager = root.findViewById(R.id.pager);
    }

    @NonNull
    public static DialogOrdersTypeHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOrdersTypeHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Null binding component; root is used for layout params and, if attachToRoot is true, as
        // the parent.
        return ViewDataBinding.<DialogOrdersTypeHelpBinding>inflateInternal(inflater, R.layout.dialog_orders_type_help, root, attachToRoot, null);
    }

    @NonNull
    public static DialogOrdersTypeHelpBinding bind(@NonNull View view) {
        return (DialogOrdersTypeHelpBinding) ViewDataBinding.bind(null, view, R.layout.dialog_orders_type_help);
    }
}
