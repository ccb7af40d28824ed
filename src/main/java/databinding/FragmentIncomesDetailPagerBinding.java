/*
 * Exposes the incomes detail pager layout's tab row and ViewPager2 as fields, each found by id
 * when the binding is built. There are no variables or bindings, so linking the tabs to the
 * pager's pages is left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_incomes_detail_pager, made by the app's DataBinderMapperImpl.
 */
public class FragmentIncomesDetailPagerBinding extends ViewDataBinding {
    @NonNull public final TabLayout tabs;
    @NonNull public final ViewPager2 pager;

    public FragmentIncomesDetailPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed to super means no observable fields are tracked, so the binding never
        // rebinds by itself.
        super(bindingComponent, root, 0);
        this.tabs = root.findViewById(R.id.tabs);
        this.pager = root.findViewById(R.id.pager);
    }

    @NonNull
    public static FragmentIncomesDetailPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIncomesDetailPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentIncomesDetailPagerBinding>inflateInternal(inflater, R.layout.fragment_incomes_detail_pager, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentIncomesDetailPagerBinding bind(@NonNull View view) {
        return (FragmentIncomesDetailPagerBinding) ViewDataBinding.bind(null, view, R.layout.fragment_incomes_detail_pager);
    }
}
