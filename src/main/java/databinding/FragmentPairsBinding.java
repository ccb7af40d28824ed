/*
 * Binds the markets pair list layout, exposing a list and a shimmer placeholder found once by id.
 * It also holds the markets view model. Setting the view model only stores it and requests a
 * rebind. No code here reads the view model, so the list and shimmer are filled by the code that
 * holds the binding.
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
 * Binding of layout/fragment_pairs, made by the app's DataBinderMapperImpl.
 */
public class FragmentPairsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewPairsFragmentPair;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout lineShimmerViewContainerTo;
    /**
     * It is protected rather than private, so subclasses can read it directly.
     */
    @Nullable
    protected MarketsViewModel mViewModel;

    public FragmentPairsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.recyclerViewPairsFragmentPair = root.findViewById(R.id.recyclerView_pairsFragment_pair);
        this.lineShimmerViewContainerTo = root.findViewById(R.id.lineShimmerViewContainerTo);
    }

    @Nullable
    public MarketsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable MarketsViewModel viewModel) {
        this.mViewModel = viewModel;
        // It schedules a rebind even though no view here reads the view model yet.
        requestRebind();
    }

    @NonNull
    public static FragmentPairsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPairsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPairsBinding>inflateInternal(inflater, R.layout.fragment_pairs, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPairsBinding bind(@NonNull View view) {
        return (FragmentPairsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pairs);
    }
}
