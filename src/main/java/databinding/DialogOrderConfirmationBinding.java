/*
 * Fills an order confirmation dialog from a BuySellViewModel and an optional order-type title, and
 * sends its two button clicks back to that view model. Each setter stores its value and calls
 * requestRebind, and the data binding runtime then runs executeBindings. That method reads the
 * view model's current LiveData values once with getValue and does not observe them, so a later
 * change shows only after another rebind. The constructor finds the views by id, and the static
 * inflate and bind methods create the binding for the dialog's layout.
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
import com.melnodex.melnodex.models.CurrencyPairOnly;
import com.melnodex.melnodex.ui.buysell.BuySellViewModel;
import java.math.BigDecimal;

/**
 * Binding of layout/dialog_order_confirmation, made by the app's DataBinderMapperImpl.
 */
public class DialogOrderConfirmationBinding extends ViewDataBinding {
    /**
     * Views of the layout, each looked up once by id in the constructor.
     */
    @NonNull public final android.widget.TextView tvTitle;
    @NonNull public final android.widget.TextView tvPair;
    @NonNull public final android.widget.TextView tvAmount;
    @NonNull public final android.widget.TextView tvPrice;
    @NonNull public final android.widget.TextView tvTotal;
    @NonNull public final android.widget.Button btnCancel;
    @NonNull public final android.widget.Button btnConfirm;

    public DialogOrderConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of local observable fields the base class tracks; none are
        // registered, so only the setters trigger rebinds.
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvPair = root.findViewById(R.id.tvPair);
        tvAmount = root.findViewById(R.id.tvAmount);
        tvPrice = root.findViewById(R.id.tvPrice);
        tvTotal = root.findViewById(R.id.tvTotal);
        btnCancel = root.findViewById(R.id.btnCancel);
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }
    /**
     * Both stay null until set; while the view model is null, executeBindings leaves every view as
     * laid out.
     */
    @Nullable private BuySellViewModel mViewModel;
    @Nullable private String mOrderTypeTitle;

    @Nullable
    public BuySellViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable BuySellViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public String getOrderTypeTitle() {
        return mOrderTypeTitle;
    }

    public void setOrderTypeTitle(@Nullable String orderTypeTitle) {
        mOrderTypeTitle = orderTypeTitle;
        requestRebind();
    }

    /** The order as it will be placed: type and side, pair, amount, price and total; the buttons tell the view model. */
    @Override
    protected void executeBindings() {
        BuySellViewModel viewModel = mViewModel;
        // With no view model the views keep their layout text and the buttons get no listeners.
        if (viewModel == null) return;
        android.content.Context context = getRoot().getContext();
        // A null isBuy value counts as buy: only an explicit FALSE selects the sell title.
        boolean isBuy = !Boolean.FALSE.equals(viewModel.isBuy().getValue());
        String side = context.getString(isBuy ? R.string.title_buy : R.string.title_sell);
        // Example: title "Limit" on a buy gives "Limit " followed by the buy string; a null title
        // gives the side string alone, with no leading space.
        tvTitle.setText((mOrderTypeTitle == null ? "" : mOrderTypeTitle + " ") + side);
        CurrencyPairOnly pair = viewModel.getPair().getValue();
        // With no pair both symbols are empty, so the pair text reads just "/", and the amount,
        // price and total show no currency.
        String base = pair == null ? "" : pair.getBase().getSymbol();
        String quote = pair == null ? "" : pair.getQuote().getSymbol();
        tvPair.setText(base + "/" + quote);
        BigDecimal amount = viewModel.getAmount().getValue();
        tvAmount.setText(context.getString(R.string.label_order_amount, plain(amount), base));
        Integer type = viewModel.getOrderTypeIndex().getValue();
        // OCO orders show the limit price; every other index, and a null index, uses the input
        // price.
        BigDecimal price = type != null && type == BuySellViewModel.INDEX_OCO ? viewModel.getLimitPrice().getValue() : viewModel.getInputPrice().getValue();
        // Market orders show a fixed label instead, so the price picked above goes unused for
        // them.
        if (type != null && type == BuySellViewModel.INDEX_MARKET) {
            tvPrice.setText(R.string.label_order_price_market);
        } else {
            tvPrice.setText(context.getString(R.string.label_order_price, plain(price), quote));
        }
        // The total is labelled in the quote currency, like the price; the amount uses the base.
        tvTotal.setText(context.getString(R.string.label_order_total, plain(viewModel.getTotal().getValue()), quote));
        // Listeners are set again on each rebind, replacing the earlier ones, and each lambda
        // holds the view model captured at that rebind.
        btnCancel.setOnClickListener(v -> viewModel.notifyOrderDialogCancelClicked());
        btnConfirm.setOnClickListener(v -> viewModel.notifyOrderDialogConfirmClicked());
    }

    private static String plain(@Nullable BigDecimal value) {
        // Null becomes "0"; otherwise trailing zeros are dropped and no exponent is printed, e.g.
        // 1.2500 gives "1.25" and 1E+3 gives "1000".
        return value == null ? "0" : value.stripTrailingZeros().toPlainString();
    }


    @NonNull
    public static DialogOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The last argument is the binding component, passed as null.
        return ViewDataBinding.<DialogOrderConfirmationBinding>inflateInternal(inflater, R.layout.dialog_order_confirmation, root, attachToRoot, null);
    }

    @NonNull
    public static DialogOrderConfirmationBinding bind(@NonNull View view) {
        // Binds a view that is already inflated; the cast holds only if the view's tag maps to
        // this layout.
        return (DialogOrderConfirmationBinding) ViewDataBinding.bind(null, view, R.layout.dialog_order_confirmation);
    }
}
