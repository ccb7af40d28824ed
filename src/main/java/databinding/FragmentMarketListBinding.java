/*
 * Holds the market list layout's pair list, its shimmer placeholder and its empty-list view, plus
 * a MarketsViewModel. setViewModel stores the model and schedules a rebind. No view in this class
 * reads the model, so the views are driven by whoever owns the binding.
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
import com.melnodex.melnodex.ui.markets.MarketsViewModel;

/**
 * Binding of layout/fragment_market_list, made by the app's DataBinderMapperImpl.
 */
public class FragmentMarketListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewFragmentMarketListPairs;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer;
    /**
     * Typed as a plain View, so only View methods such as visibility are available without a cast.
     */
    @NonNull
    public final View icEmptyList;
    /**
     * Null until setViewModel is called; getViewModel returns whatever was set last.
     */
    @Nullable
    protected MarketsViewModel mViewModel;

    public FragmentMarketListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The field name is the camel-case form of the layout id
        // recyclerView_fragmentMarketList_pairs.
        this.recyclerViewFragmentMarketListPairs = root.findViewById(R.id.recyclerView_fragmentMarketList_pairs);
        this.shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        this.icEmptyList = root.findViewById(R.id.icEmptyList);
    }

    @Nullable
    public MarketsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable MarketsViewModel viewModel) {
        this.mViewModel = viewModel;
        // Schedules executeBindings for a later pass rather than running it now.
        requestRebind();
    }

    @NonNull
    public static FragmentMarketListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMarketListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentMarketListBinding>inflateInternal(inflater, R.layout.fragment_market_list, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentMarketListBinding bind(@NonNull View view) {
        return (FragmentMarketListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_market_list);
    }
}
