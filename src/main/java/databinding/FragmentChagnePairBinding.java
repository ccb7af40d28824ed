/*
 * Wraps the fragment_chagne_pair layout and holds a MarketsViewModel. The constructor looks up
 * seven views by id, among them a close icon, a filter TabLayout, a zone-category list with its
 * shimmer view and a ViewPager2 of currencies. setViewModel stores the model and queues a rebind,
 * and the static methods inflate or bind the layout through ViewDataBinding.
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
 * Binding of layout/fragment_chagne_pair, made by the app's DataBinderMapperImpl.
 */
public class FragmentChagnePairBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout relativeLayoutChangePairFragmentRoot;
    @NonNull
    public final android.widget.ImageView imageViewChangePairFragmentClose;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat linearLayoutFragmentChangePairPairsTab;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayoutChangePairFragmentFilterBy;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewFragmentChangePairZoneCategory;
    /**
     * Typed as a plain View, so callers must cast it to reach anything beyond View methods.
     */
    @NonNull
    public final View shimmerFragmentMarketListZoneCategory;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPagerChangeCurrencyFragmentCurrencies;
    /**
     * Protected, so subclasses can read the model directly as well as through getViewModel.
     */
    @Nullable
    protected MarketsViewModel mViewModel;

    public FragmentChagnePairBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root's own id is looked up inside the root view; findViewById also checks the view
        // itself, so this field can be the root.
        this.relativeLayoutChangePairFragmentRoot = root.findViewById(R.id.relativeLayout_changePairFragment_root);
        this.imageViewChangePairFragmentClose = root.findViewById(R.id.imageView_changePairFragment_close);
        this.linearLayoutFragmentChangePairPairsTab = root.findViewById(R.id.linearLayout_fragmentChangePair_pairsTab);
        this.tabLayoutChangePairFragmentFilterBy = root.findViewById(R.id.tabLayout_changePairFragment_filterBy);
        this.recyclerViewFragmentChangePairZoneCategory = root.findViewById(R.id.recyclerView_fragmentChangePair_zoneCategory);
        this.shimmerFragmentMarketListZoneCategory = root.findViewById(R.id.shimmer_fragmentMarketList_zoneCategory);
        this.viewPagerChangeCurrencyFragmentCurrencies = root.findViewById(R.id.viewPager_changeCurrencyFragment_currencies);
    }

    @Nullable
    public MarketsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable MarketsViewModel viewModel) {
        this.mViewModel = viewModel;
        // Queues executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @NonNull
    public static FragmentChagnePairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChagnePairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the same layout id that bind checks, so both entry points agree on the layout.
        return ViewDataBinding.<FragmentChagnePairBinding>inflateInternal(inflater, R.layout.fragment_chagne_pair, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentChagnePairBinding bind(@NonNull View view) {
        // Takes a view already inflated from this layout and casts the binding found for it.
        return (FragmentChagnePairBinding) ViewDataBinding.bind(null, view, R.layout.fragment_chagne_pair);
    }
}
