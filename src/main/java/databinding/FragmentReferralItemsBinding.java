/*
 * Holds the referral list and the shimmer placeholder container of fragment_referral_items, looked
 * up by id in the constructor. The binding declares no variables and does no bindings of its own,
 * so the fragment drives both views directly. Instances come from ViewDataBinding's static helpers
 * using this layout id.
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
 * Binding of layout/fragment_referral_items, made by the app's DataBinderMapperImpl.
 */
public class FragmentReferralItemsBinding extends ViewDataBinding {
    @NonNull public final RecyclerView list;
    @NonNull public final ShimmerFrameLayout shimmerViewContainer;

    /**
     * The zero given to super means the base class tracks no observable fields for this binding.
     */
    public FragmentReferralItemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.list = root.findViewById(R.id.list);
        this.shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
    }

    @NonNull
    public static FragmentReferralItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the returned root is detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReferralItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The data binding library inflates the layout and returns the binding for it. The null
        // argument means no DataBindingComponent is used.
        return ViewDataBinding.<FragmentReferralItemsBinding>inflateInternal(inflater, R.layout.fragment_referral_items, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentReferralItemsBinding bind(@NonNull View view) {
        // The cast only holds for a view inflated from fragment_referral_items.
        return (FragmentReferralItemsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_referral_items);
    }
}
