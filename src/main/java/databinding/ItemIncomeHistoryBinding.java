/*
 * Binds one row of the item_income_history layout, fetching its amount and date text views when
 * the binding is built so a list can write both for each entry. No variables or rebind logic
 * exist, so values go straight into the two public fields.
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
 * Binding of layout/item_income_history, made by the app's DataBinderMapperImpl.
 */
public class ItemIncomeHistoryBinding extends ViewDataBinding {
    @NonNull public final TextView tvAmount;
    @NonNull public final TextView tvDate;

    public ItemIncomeHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each lookup searches the root's tree once here; an id missing from the layout leaves the
        // field null, so tvAmount and tvDate must stay in item_income_history.
        this.tvAmount = root.findViewById(R.id.tvAmount);
        this.tvDate = root.findViewById(R.id.tvDate);
    }

    @NonNull
    public static ItemIncomeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIncomeHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemIncomeHistoryBinding>inflateInternal(inflater, R.layout.item_income_history, root, attachToRoot, null);
    }

    @NonNull
    public static ItemIncomeHistoryBinding bind(@NonNull View view) {
        // The view must come from item_income_history.
        return (ItemIncomeHistoryBinding) ViewDataBinding.bind(null, view, R.layout.item_income_history);
    }
}
