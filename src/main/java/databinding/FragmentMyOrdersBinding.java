/*
 * Gives typed access to the toolbar, title motion layout, tab row and pager of the my-orders
 * layout, each looked up once by id when the binding is built. Nothing is bound from data, because
 * executeBindings is empty, so callers drive these views directly. Both inflate overloads go
 * through the data binding mapper, and bind wraps a view that is already inflated.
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
 * Binding of layout/fragment_my_orders, made by the app's DataBinderMapperImpl.
 */
public class FragmentMyOrdersBinding extends ViewDataBinding {
    @NonNull public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull public final androidx.constraintlayout.motion.widget.MotionLayout mlListTitles;
    @NonNull public final com.google.android.material.tabs.TabLayout tabs;
    @NonNull public final androidx.viewpager2.widget.ViewPager2 pager;

    public FragmentMyOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        mlListTitles = root.findViewById(R.id.mlListTitles);
        tabs = root.findViewById(R.id.tabs);
        pager = root.findViewById(R.id.pager);
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout params from a
        // container are not applied and the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentMyOrdersBinding>inflateInternal(inflater, R.layout.fragment_my_orders, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentMyOrdersBinding bind(@NonNull View view) {
        // The mapper picks the binding class for the view's layout, and a
        // FragmentMyOrdersSw320dpBinding also passes this cast because it extends this class.
        return (FragmentMyOrdersBinding) ViewDataBinding.bind(null, view, R.layout.fragment_my_orders);
    }
}
