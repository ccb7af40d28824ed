/*
 * Holds the incomes history layout's list, its shimmer placeholder and its empty-list text, each
 * looked up once by id. The binding has no variables, so the caller fills the list and decides
 * which of the three views is shown.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_incomes_history, made by the app's DataBinderMapperImpl.
 */
public class FragmentIncomesHistoryBinding extends ViewDataBinding {
    @NonNull public final RecyclerView list;
    @NonNull public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull public final TextView icEmptyList;

    public FragmentIncomesHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Lookups search the whole tree under root, so these ids need to be unique only within
        // this layout.
        this.list = root.findViewById(R.id.list);
        this.shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        this.icEmptyList = root.findViewById(R.id.icEmptyList);
    }

    @NonNull
    public static FragmentIncomesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIncomesHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentIncomesHistoryBinding>inflateInternal(inflater, R.layout.fragment_incomes_history, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentIncomesHistoryBinding bind(@NonNull View view) {
        // The view passed in must be the root of fragment_incomes_history for the cast to hold.
        return (FragmentIncomesHistoryBinding) ViewDataBinding.bind(null, view, R.layout.fragment_incomes_history);
    }
}
