/*
 * Binds the overview chart layout and exposes its tab strip and its page pager as fields. Both
 * views are looked up once by id in the constructor, so callers use the fields instead of
 * searching the tree again. inflate builds the tree and binding together, and bind wraps a tree
 * that is already inflated.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_over_view_chart, made by the app's DataBinderMapperImpl.
 */
public class FragmentOverViewChartBinding extends ViewDataBinding {
    /**
     * The annotation holds only while the layout contains R.id.tabs, because findViewById returns
     * null for a missing id.
     */
    @NonNull public final TabLayout tabs;
    @NonNull public final ViewPager2 pager;

    public FragmentOverViewChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tabs = root.findViewById(R.id.tabs);
        this.pager = root.findViewById(R.id.pager);
    }

    @NonNull
    public static FragmentOverViewChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOverViewChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root. Either way the binding of the
        // inflated layout is returned.
        return ViewDataBinding.<FragmentOverViewChartBinding>inflateInternal(inflater, R.layout.fragment_over_view_chart, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentOverViewChartBinding bind(@NonNull View view) {
        return (FragmentOverViewChartBinding) ViewDataBinding.bind(null, view, R.layout.fragment_over_view_chart);
    }
}
