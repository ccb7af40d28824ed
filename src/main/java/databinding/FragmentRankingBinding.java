/*
 * Finds the ranking screen's three tab cards and its list once, by id, from an inflated
 * fragment_ranking root. inflate calls LayoutInflater directly rather than going through
 * ViewDataBinding's helpers. bind just constructs a new binding on the given view with no binding
 * component.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_ranking, made by the app's DataBinderMapperImpl.
 */
public class FragmentRankingBinding extends ViewDataBinding {
    @NonNull public final CardView gainersTab;
    @NonNull public final CardView losersTab;
    @NonNull public final CardView trendsTab;
    @NonNull public final RecyclerView recyclerView;

    public FragmentRankingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        gainersTab = root.findViewById(R.id.gainers_tab);
        losersTab = root.findViewById(R.id.losers_tab);
        trendsTab = root.findViewById(R.id.trends_tab);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null parent, LayoutInflater returns the parent instead
        // of the layout's root. The ids are then looked up under that parent.
        return bind(inflater.inflate(R.layout.fragment_ranking, root, attachToRoot));
    }

    @NonNull
    public static FragmentRankingBinding bind(@NonNull View view) {
        // Each call builds a new binding. The view is not checked against fragment_ranking, so a
        // view with missing ids yields null fields.
        return new FragmentRankingBinding(null, view);
    }
}
