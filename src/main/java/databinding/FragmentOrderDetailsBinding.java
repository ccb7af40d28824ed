/*
 * Shows one order and its actions on the order-details screen. Setters store the order, its title,
 * its commission and three nullable flags, and each asks for a rebind. executeBindings then writes
 * the order's pair, side, amounts, status and stop price into text views and decides which views
 * show. When a view model is set, it also wires the cancel button and the pair row to it. A
 * nullable flag counts as false unless it holds TRUE.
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

/**
 * Binding of layout/fragment_order_details, made by the app's DataBinderMapperImpl.
 */
public class FragmentOrderDetailsBinding extends ViewDataBinding {
    /**
     * Not toggled here: the caller drives the placeholder, while content follows mIsLoaded.
     */
    @NonNull public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer;
    @NonNull public final android.widget.LinearLayout content;
    @NonNull public final android.widget.LinearLayout llSymbolPairOrderDetail;
    @NonNull public final android.widget.TextView tvTitle;
    @NonNull public final android.widget.TextView tvPair;
    @NonNull public final android.widget.TextView tvSide;
    @NonNull public final android.widget.TextView tvAmount;
    @NonNull public final android.widget.TextView tvPrice;
    @NonNull public final android.widget.TextView tvStopPrice;
    @NonNull public final android.widget.TextView tvFilled;
    @NonNull public final android.widget.TextView tvStatus;
    @NonNull public final android.widget.TextView tvCommission;
    @NonNull public final android.widget.Button btnCancelOrder;

    public FragmentOrderDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        shimmerViewContainer = root.findViewById(R.id.shimmer_view_container);
        content = root.findViewById(R.id.content);
        llSymbolPairOrderDetail = root.findViewById(R.id.llSymbolPairOrderDetail);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvPair = root.findViewById(R.id.tvPair);
        tvSide = root.findViewById(R.id.tvSide);
        tvAmount = root.findViewById(R.id.tvAmount);
        tvPrice = root.findViewById(R.id.tvPrice);
        tvStopPrice = root.findViewById(R.id.tvStopPrice);
        tvFilled = root.findViewById(R.id.tvFilled);
        tvStatus = root.findViewById(R.id.tvStatus);
        tvCommission = root.findViewById(R.id.tvCommission);
        btnCancelOrder = root.findViewById(R.id.btnCancelOrder);
    }

    @Nullable private com.melnodex.melnodex.ui.myorder.OrderDetailsViewModel mViewModel;

    @Nullable
    public com.melnodex.melnodex.ui.myorder.OrderDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable com.melnodex.melnodex.ui.myorder.OrderDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    /**
     * Null and FALSE both keep the content hidden, since executeBindings tests it with
     * Boolean.TRUE.equals.
     */
    @Nullable private Boolean mIsLoaded;

    @Nullable
    public Boolean getIsLoaded() {
        return mIsLoaded;
    }

    /** Shows the order in place of the placeholder once it has loaded. */
    public void setIsLoaded(@Nullable Boolean isLoaded) {
        mIsLoaded = isLoaded;
        requestRebind();
    }

    /**
     * Affects only whether the stop-price row shows.
     */
    @Nullable private Boolean mIsOco;

    @Nullable
    public Boolean getIsOco() {
        return mIsOco;
    }

    public void setIsOco(@Nullable Boolean isOco) {
        mIsOco = isOco;
        requestRebind();
    }

    @Nullable private Boolean mIsStopLimit;

    @Nullable
    public Boolean getIsStopLimit() {
        return mIsStopLimit;
    }

    /** Stop-limit and OCO orders show their stop price. */
    public void setIsStopLimit(@Nullable Boolean isStopLimit) {
        mIsStopLimit = isStopLimit;
        requestRebind();
    }

    @Nullable private com.melnodex.melnodex.models.SpecialOrders mOrder;

    @Nullable
    public com.melnodex.melnodex.models.SpecialOrders getOrder() {
        return mOrder;
    }

    public void setOrder(@Nullable com.melnodex.melnodex.models.SpecialOrders order) {
        mOrder = order;
        requestRebind();
    }

    @Nullable private String mOrderTitle;

    @Nullable
    public String getOrderTitle() {
        return mOrderTitle;
    }

    public void setOrderTitle(@Nullable String orderTitle) {
        mOrderTitle = orderTitle;
        requestRebind();
    }

    @Nullable private java.math.BigDecimal mCommission;

    @Nullable
    public java.math.BigDecimal getCommission() {
        return mCommission;
    }

    public void setCommission(@Nullable java.math.BigDecimal commission) {
        mCommission = commission;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        content.setVisibility(Boolean.TRUE.equals(mIsLoaded) ? View.VISIBLE : View.GONE);
        // A null title clears the text, since a TextView shows null as empty.
        tvTitle.setText(mOrderTitle);
        // A null flag counts as false, so the row shows only if at least one flag is TRUE.
        tvStopPrice.setVisibility(Boolean.TRUE.equals(mIsOco) || Boolean.TRUE.equals(mIsStopLimit) ? View.VISIBLE : View.GONE);
        // A null commission leaves the previous text. stripTrailingZeros then toPlainString turns
        // 0.00150 into "0.0015" and 1000 into "1000" rather than "1E+3".
        if (mCommission != null) tvCommission.setText(mCommission.stripTrailingZeros().toPlainString());
        com.melnodex.melnodex.models.SpecialOrders order = mOrder;
        final com.melnodex.melnodex.ui.myorder.OrderDetailsViewModel viewModel = mViewModel;
        // With no order, every order field keeps its earlier text and the cancel button keeps its
        // earlier visibility.
        if (order != null) {
            com.melnodex.melnodex.models.CurrencyPairOnly pair = order.getPair();
            // Example: base symbol ABC and quote symbol XYZ give "ABC/XYZ", and a null pair leaves
            // the old text.
            if (pair != null) tvPair.setText(pair.getBase().getSymbol() + "/" + pair.getQuote().getSymbol());
            tvSide.setText(order.isBuy() ? R.string.title_buy : R.string.title_sell);
            tvAmount.setText(order.getAmount().stripTrailingZeros().toPlainString());
            tvPrice.setText(order.getOrderPrice().stripTrailingZeros().toPlainString());
            // The stop price is optional; without one the old text stays, even if the row is
            // shown.
            if (order.getStopPrice() != null) tvStopPrice.setText(order.getStopPrice().stripTrailingZeros().toPlainString());
            tvFilled.setText(order.getFilledAmount().stripTrailingZeros().toPlainString());
            tvStatus.setText(order.getStatusName());
            // The button shows only for status id 1, and every other id takes it out of the
            // layout.
            btnCancelOrder.setVisibility(order.getStatusId() == 1L ? View.VISIBLE : View.GONE);
        }
        // Listeners are set here but never cleared, so with a null view model the ones from an
        // earlier model stay.
        if (viewModel != null) {
            btnCancelOrder.setOnClickListener(v -> viewModel.emitCancellationConfirmationNeeded());
            // Reads mOrder at click time rather than the order from this rebind, does nothing
            // while the order or its pair is null, and otherwise passes the pair's id.
            llSymbolPairOrderDetail.setOnClickListener(v -> { if (mOrder != null && mOrder.getPair() != null) viewModel.emitIcSymbolPairClicked(mOrder.getPair().getId()); });
        }
    }

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentOrderDetailsBinding>inflateInternal(inflater, R.layout.fragment_order_details, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentOrderDetailsBinding bind(@NonNull View view) {
        return (FragmentOrderDetailsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_order_details);
    }
}
