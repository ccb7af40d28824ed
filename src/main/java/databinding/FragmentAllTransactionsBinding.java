/*
 * Hands out typed references to the transaction list screen's views along with inflate and bind
 * entry points. With no variables or bindings of its own, everything shown, including what the
 * ComposeView renders and when the shimmer or the empty icon appears, is set by the code holding
 * the binding through the public fields.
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
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_all_transactions, made by the app's DataBinderMapperImpl: the toolbar, the chosen filters' row, the shimmer, the list and its empty icon.
 */
public class FragmentAllTransactionsBinding extends ViewDataBinding {
    @NonNull public final Toolbar toolbar;
    @NonNull public final ComposeView composeView;
    @NonNull public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull public final RecyclerView list;
    @NonNull public final ImageView icEmptyList;

    public FragmentAllTransactionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields; each view is found by id once, against the root passed in.
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        composeView = root.findViewById(R.id.composeView);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        list = root.findViewById(R.id.list);
        icEmptyList = root.findViewById(R.id.icEmptyList);
    }

    @NonNull
    public static FragmentAllTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllTransactionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflation goes through the base class with no binding component.
        return ViewDataBinding.<FragmentAllTransactionsBinding>inflateInternal(inflater, R.layout.fragment_all_transactions, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentAllTransactionsBinding bind(@NonNull View view) {
        // The view must have been inflated from fragment_all_transactions.
        return (FragmentAllTransactionsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_all_transactions);
    }
}
