/*
 * Shows one wallet item's balance, in-order amount and total from a view model, and forwards the
 * deposit, withdraw and market buttons to it. setViewModel requests a rebind, and executeBindings
 * then wires the buttons and subscribes to the view model's walletItem and inOrder LiveData. That
 * wiring happens once per view model and needs a lifecycle owner to be set first. When either
 * LiveData emits, render reads both current values, so the three lines stay consistent whichever
 * one arrived last. The chart, list and refresh layout are exposed for the caller and not touched
 * here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.models.WalletItem;
import com.melnodex.melnodex.ui.wallet.details.WalletItemDetailsViewModel;

import java.math.BigDecimal;

import formatting.NumberFormattingKt;

/**
 * Binding of layout/fragment_wallet_item_details, made by the app's DataBinderMapperImpl: the
 * view model's wallet (balance, in orders, total) and its deposit, withdraw and market buttons.
 */
public class FragmentWalletItemDetailsBinding extends ViewDataBinding {
    @NonNull public final Toolbar toolbar;
    @NonNull public final SwipeRefreshLayout refreshLayout;
    @NonNull public final NestedScrollView nestedScroll;
    @NonNull public final TextView tvBalance;
    @NonNull public final TextView tvInOrder;
    @NonNull public final TextView tvTotal;
    @NonNull public final Button btnDeposit;
    @NonNull public final Button btnWithdraw;
    @NonNull public final Button btnMarket;
    @NonNull public final LineChart chart;
    @NonNull public final RecyclerView list;
    @Nullable private WalletItemDetailsViewModel mViewModel;
    /**
     * The view model whose listeners and observers are already in place. It is compared by
     * identity, so a repeated rebind with the same view model adds no second set of observers.
     */
    @Nullable private WalletItemDetailsViewModel observedViewModel;

    public FragmentWalletItemDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        nestedScroll = root.findViewById(R.id.nestedScroll);
        tvBalance = root.findViewById(R.id.tvBalance);
        tvInOrder = root.findViewById(R.id.tvInOrder);
        tvTotal = root.findViewById(R.id.tvTotal);
        btnDeposit = root.findViewById(R.id.btnDeposit);
        btnWithdraw = root.findViewById(R.id.btnWithdraw);
        btnMarket = root.findViewById(R.id.btnMarket);
        chart = root.findViewById(R.id.chart);
        list = root.findViewById(R.id.list);
    }

    @Nullable
    public WalletItemDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable WalletItemDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        WalletItemDetailsViewModel viewModel = mViewModel;
        LifecycleOwner owner = getLifecycleOwner();
        // With no view model or no lifecycle owner, nothing is wired and observedViewModel stays
        // unchanged. A later rebind, after a lifecycle owner is set, can then still subscribe.
        if (viewModel == null || owner == null || viewModel == observedViewModel) return;
        observedViewModel = viewModel;
        btnDeposit.setOnClickListener(v -> viewModel.emitDepositButtonClicked());
        btnWithdraw.setOnClickListener(v -> viewModel.emitWithdrawButtonClicked());
        btnMarket.setOnClickListener(v -> viewModel.emitGotoGlobalMarketDetailButtonClicked());
        // Both lambdas ignore the emitted value and re-read the two LiveData in render. So an
        // inOrder update still redraws with the current wallet item, and the reverse holds too.
        viewModel.getWalletItem().observe(owner, item -> render(viewModel));
        viewModel.getInOrder().observe(owner, inOrder -> render(viewModel));
    }

    private void render(WalletItemDetailsViewModel viewModel) {
        WalletItem item = viewModel.getWalletItem().getValue();
        // Until a wallet item arrives nothing is drawn, even if inOrder already has a value. The
        // in-order line first appears on the first item emission.
        if (item == null) return;
        String symbol = item.getCurrency().getSymbol();
        // Every amount is formatted at the currency's own display precision. For example, a
        // showPrecision of 2 gives scale 2 for balance, in order and total alike.
        int scale = item.getCurrency().getShowPrecision();
        // A missing in-order value is shown as zero rather than skipping that line.
        BigDecimal inOrder = viewModel.getInOrder().getValue();
        toolbar.setTitle(item.getCurrency().getName());
        // Each label is a string resource taking the formatted amount and the currency symbol as
        // its two arguments.
        tvBalance.setText(getRoot().getContext().getString(R.string.label_wallet_balance,
                NumberFormattingKt.formatWithScale(item.getBalance(), scale), symbol));
        tvInOrder.setText(getRoot().getContext().getString(R.string.label_wallet_in_order,
                NumberFormattingKt.formatWithScale(inOrder == null ? BigDecimal.ZERO : inOrder, scale), symbol));
        tvTotal.setText(getRoot().getContext().getString(R.string.label_wallet_total,
                NumberFormattingKt.formatWithScale(item.getTotal(), scale), symbol));
    }

    @NonNull
    public static FragmentWalletItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWalletItemDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWalletItemDetailsBinding>inflateInternal(inflater, R.layout.fragment_wallet_item_details, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentWalletItemDetailsBinding bind(@NonNull View view) {
        return (FragmentWalletItemDetailsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_wallet_item_details);
    }
}
