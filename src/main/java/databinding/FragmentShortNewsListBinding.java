/*
 * Holds the short news screen's list and its shimmer placeholder container, found by id once in
 * the constructor. The binding declares no variables and performs no bindings. The static inflate
 * and bind methods create it through ViewDataBinding using the fragment_short_news_list layout id.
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
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;


/**
 * Binding of layout/fragment_short_news_list, made by the app's DataBinderMapperImpl.
 */
public class FragmentShortNewsListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;
    /**
     * The zero given to super means no observable fields are tracked by the base class.
     */
    public FragmentShortNewsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.list = root.findViewById(R.id.list);
        this.shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
    }

    @NonNull
    public static FragmentShortNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving attachment to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShortNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The data binding library inflates the layout and returns this binding. The null argument
        // means no DataBindingComponent is used.
        return ViewDataBinding.<FragmentShortNewsListBinding>inflateInternal(inflater, R.layout.fragment_short_news_list, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentShortNewsListBinding bind(@NonNull View view) {
        // The cast only holds for a view inflated from fragment_short_news_list.
        return (FragmentShortNewsListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_short_news_list);
    }
}
