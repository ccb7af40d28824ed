/*
 * Shows the small balances screen: a total text, either the list or an empty text, and a convert
 * button. The three setters store a value and request a rebind. executeBindings then applies all
 * three values together, so the views show the latest values once the pending bind runs. The list
 * gets its LinearLayoutManager in the constructor, so the fragment only has to supply an adapter.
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
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.melnodex.melnodex.ui.smallfunds.SmallFundsViewModel;

/**
 * Binding of layout/fragment_small_funds, made by the app's DataBinderMapperImpl.
 */
public class FragmentSmallFundsBinding extends ViewDataBinding {
    @NonNull public final RecyclerView list;
    @NonNull public final TextView tvTotalIncome;
    @NonNull public final TextView tvEmpty;
    @NonNull public final Button btnConvert;
    @Nullable private SmallFundsViewModel mViewModel;
    @Nullable private String mTotalIncome;
    @Nullable private Boolean mHasItems;
    public FragmentSmallFundsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        list = root.findViewById(R.id.list);
        tvTotalIncome = root.findViewById(R.id.tvTotalIncome);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        btnConvert = root.findViewById(R.id.btnConvert);
        // A RecyclerView lays out no items without a layout manager. This gives a vertical list
        // from the start.
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    @Nullable
    public SmallFundsViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public String getTotalIncome() {
        return mTotalIncome;
    }

    @Nullable
    public Boolean getHasItems() {
        return mHasItems;
    }

    public void setViewModel(@Nullable SmallFundsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    /** The rial the selected balances come to. */
    public void setTotalIncome(@Nullable String totalIncome) {
        mTotalIncome = totalIncome;
        requestRebind();
    }

    /** Whether there are small balances; else the empty text shows instead of the list. */
    public void setHasItems(@Nullable Boolean hasItems) {
        mHasItems = hasItems;
        requestRebind();
    }

    /** The total, the list or the empty text, and the convert button, which asks the ViewModel to convert. */
    @Override
    protected void executeBindings() {
        // A null total clears the text.
        tvTotalIncome.setText(mTotalIncome);
        // Null counts as false. Until setHasItems(true), the empty text shows and the list is
        // gone. Example: with hasItems null, list is GONE and tvEmpty is VISIBLE; with TRUE it is
        // the reverse.
        boolean hasItems = Boolean.TRUE.equals(mHasItems);
        list.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        SmallFundsViewModel viewModel = mViewModel;
        // Each rebind replaces the listener with one for the current view model. With no view
        // model, the listener is removed and the button does nothing when tapped.
        btnConvert.setOnClickListener(viewModel == null ? null : v -> viewModel.showConvertNeeded());
    }

    @NonNull
    public static FragmentSmallFundsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmallFundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The data binding library inflates fragment_small_funds and returns this binding. No
        // DataBindingComponent is passed.
        return ViewDataBinding.<FragmentSmallFundsBinding>inflateInternal(inflater, R.layout.fragment_small_funds, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentSmallFundsBinding bind(@NonNull View view) {
        // The cast only holds for a view inflated from fragment_small_funds.
        return (FragmentSmallFundsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_small_funds);
    }
}
