/*
 * Binds the pair search screen: a search field and three lists, all found once by id. Setting a
 * view model schedules a rebind. The first rebind for each new view model attaches a text watcher
 * that forwards the field's full text to the view model after every edit. Filling the three lists
 * is left to other code.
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
import com.melnodex.melnodex.ui.search.PairSearchViewModel;

/**
 * Binding of layout/fragment_pair_search, made by the app's DataBinderMapperImpl.
 */
public class FragmentPairSearchBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recentVisitedList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView trendList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView searchList;
    @Nullable
    protected PairSearchViewModel mViewModel;
    /**
     * This is the view model that already has a watcher. Without this guard, every rebind would
     * add another watcher and each keystroke would run the search again.
     */
    private PairSearchViewModel mBoundViewModel;

    public FragmentPairSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.etSearch = root.findViewById(R.id.etSearch);
        this.recentVisitedList = root.findViewById(R.id.recentVisitedList);
        this.trendList = root.findViewById(R.id.trendList);
        this.searchList = root.findViewById(R.id.searchList);
    }

    @Nullable
    public PairSearchViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable PairSearchViewModel viewModel) {
        this.mViewModel = viewModel;
        // Unlike the other bindings' wiring, this does not wait for a lifecycle owner, because no
        // LiveData is observed here.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        final PairSearchViewModel viewModel = mViewModel;
        // A null view model leaves any watcher that is already attached in place.
        if (viewModel == null || viewModel == mBoundViewModel) return;
        // The search text goes to the ViewModel as it is typed.
        mBoundViewModel = viewModel;
        // Watchers on an EditText accumulate, so this line must run at most once per view model.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // This runs after every change, including text set from code. Typing B then T calls
            // search("B") and then search("BT").
            @Override public void afterTextChanged(Editable s) { viewModel.search(s.toString()); }
        });
    }

    @NonNull
    public static FragmentPairSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPairSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPairSearchBinding>inflateInternal(inflater, R.layout.fragment_pair_search, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPairSearchBinding bind(@NonNull View view) {
        return (FragmentPairSearchBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pair_search);
    }
}
