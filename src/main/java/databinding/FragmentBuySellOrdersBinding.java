/*
 * Wraps the fragment_buy_sell_orders layout: it looks up the orders list, the empty note and two
 * buttons, and holds a view model and an order count. Each setter stores its value and requests a
 * rebind, and executeBindings then turns the count into the empty note's visibility.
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
import com.melnodex.melnodex.ui.buysell.BuySellViewModel;

/**
 * Binding of layout/fragment_buy_sell_orders, made by the app's DataBinderMapperImpl.
 */
public class FragmentBuySellOrdersBinding extends ViewDataBinding {
    @NonNull public final android.widget.ImageView btnShowAll;
    @NonNull public final android.widget.Button btnCancelAll;
    @NonNull public final android.widget.TextView tvEmpty;
    @NonNull public final androidx.recyclerview.widget.RecyclerView specialOrdersList;

    public FragmentBuySellOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btnShowAll = root.findViewById(R.id.btnShowAll);
        btnCancelAll = root.findViewById(R.id.btnCancelAll);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        specialOrdersList = root.findViewById(R.id.specialOrdersList);
    }
    @Nullable private BuySellViewModel mViewModel;
    @Nullable private Integer mCount;

    @Nullable
    public BuySellViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Stores the model and schedules executeBindings, which runs on a later frame rather than at
     * once.
     */
    public void setViewModel(@Nullable BuySellViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public Integer getCount() {
        return mCount;
    }

    /** The number of open orders; none shows the empty note. */
    public void setCount(@Nullable Integer count) {
        // A rebind is only queued; call executePendingBindings for the note to change right away.
        mCount = count;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The note shows only for a known count of zero: 0 shows it, 3 hides it, and null hides it
        // too. The null check comes first, so the Integer is never unboxed while null.
        tvEmpty.setVisibility(mCount != null && mCount == 0 ? View.VISIBLE : View.GONE);
    }


    @NonNull
    public static FragmentBuySellOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBuySellOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentBuySellOrdersBinding>inflateInternal(inflater, R.layout.fragment_buy_sell_orders, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentBuySellOrdersBinding bind(@NonNull View view) {
        return (FragmentBuySellOrdersBinding) ViewDataBinding.bind(null, view, R.layout.fragment_buy_sell_orders);
    }
}
