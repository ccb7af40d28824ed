/*
 * Wires the markets screen to a MarketsViewModel. The constructor looks up twelve views once,
 * setViewModel stores the model and schedules a rebind, and executeBindings attaches the search
 * field, the name switch and the sort titles to the model. Search edits call searchPairs, the
 * switch is first set from the model's current value and then calls setShowPairWithName, and a
 * sort change writes the selected sort into the model. mBoundViewModel makes the wiring run once
 * per model, and mSearchWatcher lets a new model replace the old search watcher instead of adding
 * a second one.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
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
 * Binding of layout/fragment_markets, made by the app's DataBinderMapperImpl.
 */
public class FragmentMarketsBinding extends ViewDataBinding {
    @NonNull
    public final com.melnodex.widgets.MelnodexMainToolBar melnodexMainToolBar;
    @NonNull
    public final android.widget.EditText editTextMarketFragmentSearch;
    @NonNull
    public final android.widget.CheckBox checkBoxMarketFragmentShowPairWithName;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat linearLayoutMarketFragmentPairs;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewFragmentMarketListZoneCategory;
    @NonNull
    public final View shimmerFragmentMarketListZoneCategory;
    @NonNull
    public final com.melnodex.widgets.SortableTitlesGroupLinear sortableTitlesMarketFragmentSort;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;
    @NonNull
    public final android.widget.ProgressBar progressBarMarketFragmentProgressBar;
    @NonNull
    public final View retryViewMarketFragmentRetry;
    @Nullable
    protected MarketsViewModel mViewModel;
    /**
     * The model currently wired to the views; compared by identity so rebinds with the same model
     * do nothing.
     */
    private MarketsViewModel mBoundViewModel;
    /**
     * Kept so it can be removed when a different model is wired; null before the first wiring.
     */
    private TextWatcher mSearchWatcher;

    public FragmentMarketsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.melnodexMainToolBar = root.findViewById(R.id.melnodexMainToolBar);
        this.editTextMarketFragmentSearch = root.findViewById(R.id.editText_marketFragment_search);
        this.checkBoxMarketFragmentShowPairWithName = root.findViewById(R.id.checkBox_marketFragment_showPairWithName);
        this.linearLayoutMarketFragmentPairs = root.findViewById(R.id.linearLayout_marketFragment_pairs);
        this.tabs = root.findViewById(R.id.tabs);
        this.recyclerViewFragmentMarketListZoneCategory = root.findViewById(R.id.recyclerView_fragmentMarketList_zoneCategory);
        this.shimmerFragmentMarketListZoneCategory = root.findViewById(R.id.shimmer_fragmentMarketList_zoneCategory);
        this.sortableTitlesMarketFragmentSort = root.findViewById(R.id.sortableTitles_marketFragment_sort);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.pager = root.findViewById(R.id.pager);
        this.progressBarMarketFragmentProgressBar = root.findViewById(R.id.progressBar_marketFragment_progressBar);
        this.retryViewMarketFragmentRetry = root.findViewById(R.id.retryView_marketFragment_retry);
    }

    @Nullable
    public MarketsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable MarketsViewModel viewModel) {
        this.mViewModel = viewModel;
        // The wiring happens on the scheduled executeBindings pass, not during this call.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        final MarketsViewModel viewModel = mViewModel;
        // No lifecycle owner is needed, since nothing is observed here; only listeners are set.
        if (viewModel == null || viewModel == mBoundViewModel) return;
        // The two-way bindings of the layout: the search text, the name/symbol switch and the sort titles.
        mBoundViewModel = viewModel;
        // Without this removal, a second model would leave the first watcher attached, and each
        // edit would reach both models.
        if (mSearchWatcher != null) editTextMarketFragmentSearch.removeTextChangedListener(mSearchWatcher);
        editTextMarketFragmentSearch.addTextChangedListener(mSearchWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Sends the full text after each edit: typing e, t, h one at a time sends e, then et,
            // then eth.
            @Override public void afterTextChanged(Editable s) { viewModel.searchPairs(s.toString()); }
        });
        // Boolean.TRUE.equals treats a null value as unchecked. This runs before the new listener
        // is set, so the initial sync does not call the new model's setShowPairWithName.
        checkBoxMarketFragmentShowPairWithName.setChecked(Boolean.TRUE.equals(viewModel.getShowPairWithName().getValue()));
        // setOnCheckedChangeListener replaces the previous listener, so only the newest model
        // receives later toggles.
        checkBoxMarketFragmentShowPairWithName.setOnCheckedChangeListener((button, checked) -> viewModel.setShowPairWithName(checked));
        // When the listener fires, it reads the current selection back from the sort titles view
        // and writes it into the model's selected sort.
        sortableTitlesMarketFragmentSort.setSelectedSortChangedListener(() ->
                viewModel.getSelectedSort().setValue(sortableTitlesMarketFragmentSort.getSelectedSort()));
    }

    @NonNull
    public static FragmentMarketsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMarketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentMarketsBinding>inflateInternal(inflater, R.layout.fragment_markets, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentMarketsBinding bind(@NonNull View view) {
        return (FragmentMarketsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_markets);
    }
}
