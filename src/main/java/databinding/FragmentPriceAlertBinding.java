/*
 * Binds the price-alert screen. The price field and the view model's amount stay equal in both
 * directions, while executeBindings writes the pair's name and buy price. setViewModel hooks up
 * the two-way amount binding at once and then requests a rebind, and that pass sets the click
 * handlers for the current price and the create button. A lifecycle owner has to be set before
 * setViewModel; otherwise the field does not follow later changes to the amount.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.models.CurrencyPair;
import com.melnodex.melnodex.ui.pricealert.PriceAlertInformation;
import com.melnodex.melnodex.ui.pricealert.PriceAlertViewModel;

import java.math.BigDecimal;

/**
 * Binding of layout/fragment_price_alert, made by the app's DataBinderMapperImpl.
 */
public class FragmentPriceAlertBinding extends ViewDataBinding {
    @NonNull public final LinearLayout llTitlePairNames;
    @NonNull public final TextView tvPairName;
    @NonNull public final TextView tvCurrentPrice;
    @NonNull public final TextInputLayout tilSetPrice;
    @NonNull public final EditText etSetPrice;
    @NonNull public final ImageView imgTrendAmount;
    @NonNull public final Button btnCreateAlert;
    @NonNull public final ProgressBar progress;
    @NonNull public final SwitchCompat switchFilterList;
    @NonNull public final RecyclerView list;
    @Nullable private PriceAlertViewModel mViewModel;
    @Nullable private CurrencyPair mPair;
    @Nullable private PriceAlertInformation mPriceAlertInformation;

    public FragmentPriceAlertBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        llTitlePairNames = root.findViewById(R.id.llTitlePairNames);
        tvPairName = root.findViewById(R.id.tvPairName);
        tvCurrentPrice = root.findViewById(R.id.tvCurrentPrice);
        tilSetPrice = root.findViewById(R.id.tilSetPrice);
        etSetPrice = root.findViewById(R.id.etSetPrice);
        imgTrendAmount = root.findViewById(R.id.imgTrendAmount);
        btnCreateAlert = root.findViewById(R.id.btnCreateAlert);
        progress = root.findViewById(R.id.progress);
        switchFilterList = root.findViewById(R.id.switchFilterList);
        list = root.findViewById(R.id.list);
    }

    @Nullable
    public PriceAlertViewModel getViewModel() {
        return mViewModel;
    }

    /** The price field is the view model's amount; the create button creates the alert. */
    public void setViewModel(@Nullable PriceAlertViewModel viewModel) {
        mViewModel = viewModel;
        // The watcher and observer are added here, not in executeBindings, because executeBindings
        // can run many times; each call of setViewModel registers them once.
        if (viewModel != null) bindAmount(etSetPrice, viewModel.getAmount());
        requestRebind();
    }

    @Nullable
    public CurrencyPair getPair() {
        return mPair;
    }

    /** The pair's name and its current buy price (a tap on the price puts it in an empty field). */
    public void setPair(@Nullable CurrencyPair pair) {
        mPair = pair;
        requestRebind();
    }

    @Nullable
    public PriceAlertInformation getPriceAlertInformation() {
        return mPriceAlertInformation;
    }

    public void setPriceAlertInformation(@Nullable PriceAlertInformation priceAlertInformation) {
        mPriceAlertInformation = priceAlertInformation;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        PriceAlertViewModel viewModel = mViewModel;
        CurrencyPair pair = mPair;
        // A null pair gives empty text; otherwise a base symbol BTC and a quote symbol USDT read
        // "BTC/USDT".
        tvPairName.setText(pair == null ? "" : pair.getBase().getSymbol() + "/" + pair.getQuote().getSymbol());
        // toPlainString never uses exponent form, so a buy price of 1E+3 is shown as "1000".
        tvCurrentPrice.setText(pair == null ? "" : pair.getBuy().toPlainString());
        // With no view model the listener is removed. Otherwise a tap asks the view model for its
        // default amount, and the amount observer writes that value into the field.
        tvCurrentPrice.setOnClickListener(viewModel == null ? null : v -> viewModel.setDefaultAmount());
        btnCreateAlert.setOnClickListener(viewModel == null ? null : v -> viewModel.onClickCreatePriceAlert());
    }

    /** Keeps [field] and [data] the same price, each way (an empty field is zero, shown empty). */
    private void bindAmount(EditText field, MutableLiveData<BigDecimal> data) {
        // Only afterTextChanged does any work, so each edit is handled once, on the final text.
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse, such as a lone "." or "-", yields null and leaves the
                // amount as it was, so a half-typed number never wipes it out.
                BigDecimal value = parse(s.toString());
                // Comparing by value stops a loop: when the observer's setText fires this watcher
                // again, the parsed text already equals the amount, so no new value is set.
                if (value != null && !same(value, data.getValue())) data.setValue(value);
            }
        });
        // Without a lifecycle owner only the field-to-amount direction is bound.
        if (getLifecycleOwner() != null) data.observe(getLifecycleOwner(), value -> {
            // The field is rewritten only when it holds a different number, so typing "1.50" while
            // the amount is 1.5 keeps the user's text as typed.
            if (!same(value, parse(field.getText().toString())))
                field.setText(value == null || value.signum() == 0 ? "" : value.toPlainString());
        });
    }

    @Nullable
    private static BigDecimal parse(String text) {
        try {
            // Blank or spaces-only text counts as zero, which matches the observer showing a zero
            // amount as an empty field.
            return text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            // Null here means "not a number yet", and the watcher skips the update for it.
            return null;
        }
    }

    private static boolean same(@Nullable BigDecimal a, @Nullable BigDecimal b) {
        // Equality is by numeric value, ignoring scale, so 2.0 and 2.00 are the same. Two nulls
        // are the same, but null and zero are not.
        return a == null ? b == null : b != null && a.compareTo(b) == 0;
    }

    @NonNull
    public static FragmentPriceAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPriceAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPriceAlertBinding>inflateInternal(inflater, R.layout.fragment_price_alert, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPriceAlertBinding bind(@NonNull View view) {
        return (FragmentPriceAlertBinding) ViewDataBinding.bind(null, view, R.layout.fragment_price_alert);
    }
}
