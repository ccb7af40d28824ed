/*
 * Connects the global market screen's views to a GlobalMarketViewModel. The constructor looks up
 * eight views once, setViewModel stores the model and schedules a rebind, and executeBindings then
 * attaches the live wiring. Typed search text flows into the model's search query, and the model's
 * list count flows back into the count label, observed under the binding's lifecycle owner.
 * mBoundViewModel remembers which model is already wired, so repeated rebinds do not attach the
 * same listener and observer again. A lifecycle owner must be set before any wiring happens.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.markets.global.GlobalMarketViewModel;
import com.melnodex.melnodex.ui.markets.global.ListCount;
import com.melnodex.widgets.MelnodexMainToolBar;

/**
 * Binding of layout/fragment_global_market, made by the app's DataBinderMapperImpl.
 */
public class FragmentGlobalMarketBinding extends ViewDataBinding {
    @NonNull
    public final MelnodexMainToolBar melnodexMainToolBar;
    @NonNull
    public final EditText searchEdittext;
    @NonNull
    public final CheckBox checkboxFavFilter;
    @NonNull
    public final TextView sortLayout;
    @NonNull
    public final TextView tvChangePercentTimeLineSort;
    @NonNull
    public final TextView tvCountFilter;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;
    /**
     * The model last given to setViewModel; it can differ from the wired model until the next
     * executeBindings pass.
     */
    @Nullable
    protected GlobalMarketViewModel mViewModel;
    /**
     * The model whose text listener and observer are attached; compared by identity to skip repeat
     * wiring.
     */
    private GlobalMarketViewModel mBoundViewModel;

    public FragmentGlobalMarketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.melnodexMainToolBar = root.findViewById(R.id.melnodexMainToolBar);
        this.searchEdittext = root.findViewById(R.id.searchEdittext);
        this.checkboxFavFilter = root.findViewById(R.id.checkboxFavFilter);
        this.sortLayout = root.findViewById(R.id.sortLayout);
        this.tvChangePercentTimeLineSort = root.findViewById(R.id.tvChangePercentTimeLineSort);
        this.tvCountFilter = root.findViewById(R.id.tvCountFilter);
        this.list = root.findViewById(R.id.list);
        this.shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
    }

    public void setViewModel(@Nullable GlobalMarketViewModel viewModel) {
        // requestRebind schedules executeBindings instead of running it now, so the views change
        // on a later pass.
        this.mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        final GlobalMarketViewModel viewModel = mViewModel;
        // Wiring is skipped when there is no model, when this model is already wired, or when
        // there is no lifecycle owner. In the last case mBoundViewModel stays unchanged, so a
        // later pass with an owner still wires the model.
        if (viewModel == null || viewModel == mBoundViewModel || getLifecycleOwner() == null) return;
        // The layout's bindings: the search text goes to the ViewModel's query, the list count's label follows it.
        mBoundViewModel = viewModel;
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Runs after each edit with the whole current text, so the query is always the full
            // field: typing b then t sends b, then bt.
            @Override public void afterTextChanged(Editable s) { viewModel.setSearchQuery(s.toString()); }
        });
        // The observer is tied to the lifecycle owner, so updates stop when the owner is
        // destroyed. Only ListCount.FULL shows title_all; any other value, null included, shows
        // title_top_100.
        viewModel.getListCount().observe(getLifecycleOwner(), count ->
                tvCountFilter.setText(count == ListCount.FULL ? R.string.title_all : R.string.title_top_100));
    }

    @NonNull
    public static FragmentGlobalMarketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGlobalMarketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentGlobalMarketBinding>inflateInternal(inflater, R.layout.fragment_global_market, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentGlobalMarketBinding bind(@NonNull View view) {
        return (FragmentGlobalMarketBinding) ViewDataBinding.bind(null, view, R.layout.fragment_global_market);
    }
}
