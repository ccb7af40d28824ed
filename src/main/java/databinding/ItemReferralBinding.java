/*
 * Gives the currency and income text views of a referral row, each found by id once under the
 * root. No values are bound here, so callers set both texts after inflate or bind returns.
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
 * Binding of layout/item_referral, made by the app's DataBinderMapperImpl.
 */
public class ItemReferralBinding extends ViewDataBinding {
    @NonNull public final TextView tvCurrency;
    @NonNull public final TextView tvIncome;

    public ItemReferralBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 tells ViewDataBinding there are no observable fields to watch.
        super(bindingComponent, root, 0);
        // Each field keeps whatever findViewById returns under this root.
        this.tvCurrency = root.findViewById(R.id.tvCurrency);
        this.tvIncome = root.findViewById(R.id.tvIncome);
    }

    @NonNull
    public static ItemReferralBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false, so the caller
        // adds the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReferralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_referral; with attachToRoot true, the new views join root.
        return ViewDataBinding.<ItemReferralBinding>inflateInternal(inflater, R.layout.item_referral, root, attachToRoot, null);
    }

    @NonNull
    public static ItemReferralBinding bind(@NonNull View view) {
        // Use this for a view already inflated from item_referral instead of inflating again.
        return (ItemReferralBinding) ViewDataBinding.bind(null, view, R.layout.item_referral);
    }
}
