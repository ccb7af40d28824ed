/*
 * Holds the views of one deposit or withdrawal history page: a shimmer placeholder, the list and
 * an empty-list icon. Both inflate and bind call the constructor directly instead of going through
 * the data binding runtime. No variables are bound and nothing is rendered here; showing the list,
 * placeholder or icon is left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_withdraw_deposit_items (a plain layout, which the app's DataBinderMapperImpl
 * doesn't name, so the binding builds itself): a history tab's list, its loading placeholder and its empty mark.
 */
public class FragmentWithdrawDepositItemsBinding extends ViewDataBinding {
    @NonNull public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull public final RecyclerView list;
    @NonNull public final ImageView icEmptyList;

    public FragmentWithdrawDepositItemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields, matching a layout with no bound variables.
        super(bindingComponent, root, 0);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        list = root.findViewById(R.id.list);
        icEmptyList = root.findViewById(R.id.icEmptyList);
    }

    @NonNull
    public static FragmentWithdrawDepositItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWithdrawDepositItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false returns the layout's own root, which the constructor
        // needs, instead of the parent. Root is still passed so the layout's parameters are
        // resolved against it.
        View view = inflater.inflate(R.layout.fragment_withdraw_deposit_items, root, false);
        // Attaching by hand afterwards gives the same result as passing attachToRoot true. A null
        // root leaves the view detached whatever the flag says.
        if (root != null && attachToRoot) root.addView(view);
        return new FragmentWithdrawDepositItemsBinding(null, view);
    }

    @NonNull
    public static FragmentWithdrawDepositItemsBinding bind(@NonNull View view) {
        // The view is expected to be this layout's root; findViewById returns null for any id it
        // does not contain.
        return new FragmentWithdrawDepositItemsBinding(null, view);
    }
}
