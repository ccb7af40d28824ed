/*
 * Finds the report list screen's five views by id once, in the constructor, and exposes them as
 * final fields for the fragment. No variables or bindings are declared. Refresh state, shimmer,
 * list and empty-icon visibility, and the add button's click handling all have to be set on the
 * views directly by the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_report_list, made by the app's DataBinderMapperImpl: the pull-to-refresh, the shimmer, the list, its empty icon and the add button.
 */
public class FragmentReportListBinding extends ViewDataBinding {
    @NonNull public final SwipeRefreshLayout refreshLayout;
    @NonNull public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull public final RecyclerView list;
    @NonNull public final ImageView icEmptyList;
    @NonNull public final Button fabNew;

    /**
     * The zero given to super means no observable fields are tracked by the base class.
     */
    public FragmentReportListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        list = root.findViewById(R.id.list);
        icEmptyList = root.findViewById(R.id.icEmptyList);
        fabNew = root.findViewById(R.id.fabNew);
    }

    @NonNull
    public static FragmentReportListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, which suits a fragment that returns the
        // root from its view creation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The data binding library inflates fragment_report_list and produces this binding type.
        // The null argument means no DataBindingComponent is used.
        return ViewDataBinding.<FragmentReportListBinding>inflateInternal(inflater, R.layout.fragment_report_list, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentReportListBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_report_list. The cast relies on the view
        // coming from that layout.
        return (FragmentReportListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_report_list);
    }
}
