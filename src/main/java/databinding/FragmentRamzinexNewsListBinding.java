/*
 * Holds the news list's RecyclerView and loading ProgressBar, found once by id under the root
 * view. It also ties the bar's visibility to the view model's showSimmer LiveData. Instances come
 * from the static inflate and bind methods. setViewModel starts observing only if a lifecycle
 * owner is already set, so the owner has to be set first or the bar will not follow the view
 * model.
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
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.melnodex.melnodex.ui.news.MelnodexNewsListViewModel;

/**
 * Binding of layout/fragment_melnodex_news_list, made by the app's DataBinderMapperImpl.
 */
public class FragmentRamzinexNewsListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ProgressBar shimmer;
    @Nullable
    private MelnodexNewsListViewModel mViewModel;

    /** Shows the loading indicator while the view model's showSimmer is true. */
    public void setViewModel(@Nullable MelnodexNewsListViewModel viewModel) {
        this.mViewModel = viewModel;
        // Nothing is observed while there is no lifecycle owner, and nothing retries later in this
        // class. A null view model leaves any earlier observer in place.
        if (viewModel != null && getLifecycleOwner() != null) {
            // Only Boolean.TRUE shows the bar. A null or false value sets it to GONE, which also
            // frees its layout space.
            viewModel.getShowSimmer().observe(getLifecycleOwner(), show ->
                    shimmer.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE));
        }
    }

    @Nullable
    public MelnodexNewsListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The zero passed to super is the number of observable fields the base class tracks for this
     * binding.
     */
    public FragmentRamzinexNewsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.list = root.findViewById(R.id.list);
        this.shimmer = root.findViewById(R.id.shimmer);
    }

    @NonNull
    public static FragmentRamzinexNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the parent's layout params are not applied and the view is
        // not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRamzinexNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Hands the layout id to the data binding library, which inflates it and produces this
        // binding. Passing null means no DataBindingComponent is used.
        return ViewDataBinding.<FragmentRamzinexNewsListBinding>inflateInternal(inflater, R.layout.fragment_melnodex_news_list, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentRamzinexNewsListBinding bind(@NonNull View view) {
        // Binds a view that is already inflated. The cast only holds if the view came from
        // fragment_melnodex_news_list.
        return (FragmentRamzinexNewsListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_melnodex_news_list);
    }
}
