/*
 * Shows one price alert row: setAlert stores the alert and schedules a rebind, after which
 * executeBindings writes the pair name and target price into the text views. The delete button is
 * exposed as a field only, and nothing here listens to it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.models.CurrencyPriceAlert;

/**
 * Binding of layout/item_list_price_alert, made by the app's DataBinderMapperImpl.
 */
public class ItemListPriceAlertBinding extends ViewDataBinding {
    @NonNull public final TextView tvPairName;
    @NonNull public final TextView tvPrice;
    @NonNull public final Button btnDelete;
    /**
     * Alert for this row; null blanks both texts.
     */
    @Nullable private CurrencyPriceAlert mAlert;

    public ItemListPriceAlertBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvPairName = root.findViewById(R.id.tvPairName);
        tvPrice = root.findViewById(R.id.tvPrice);
        btnDelete = root.findViewById(R.id.btnDelete);
    }

    @Nullable
    public CurrencyPriceAlert getAlert() {
        return mAlert;
    }

    /** The alert's pair (base/quote) and its price. */
    public void setAlert(@Nullable CurrencyPriceAlert alert) {
        mAlert = alert;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reads the field once so both texts come from the same alert.
        CurrencyPriceAlert alert = mAlert;
        // A base symbol of BTC and quote of USDT give BTC/USDT; a null alert gives an empty
        // string, so a recycled row shows no stale pair.
        tvPairName.setText(alert == null ? "" : alert.getBase().getSymbol() + "/" + alert.getQuote().getSymbol());
        // toPlainString prints without exponent notation, so a price of 1E-7 appears as 0.0000001.
        tvPrice.setText(alert == null ? "" : alert.getPrice().toPlainString());
    }

    @NonNull
    public static ItemListPriceAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListPriceAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemListPriceAlertBinding>inflateInternal(inflater, R.layout.item_list_price_alert, root, attachToRoot, null);
    }

    @NonNull
    public static ItemListPriceAlertBinding bind(@NonNull View view) {
        return (ItemListPriceAlertBinding) ViewDataBinding.bind(null, view, R.layout.item_list_price_alert);
    }
}
