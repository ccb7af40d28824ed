/*
 * Binds the currency converter screen: it looks up the from and to panels, a keypad of digit, dot
 * and delete views, the amount field and the labels, and holds the labels' values and a
 * CurrencyConverterViewModel. Each label setter stores its value and queues a rebind, and
 * executeBindings then writes the names, symbols and formatted result. On the first rebind that
 * has both a model and a lifecycle owner, it links etConvertFrom and the model's fromETData both
 * ways. Equality checks on each side mean a side writes only when the text differs.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import com.melnodex.melnodex.ui.markets.converter.CurrencyConverterViewModel;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Binding of layout/fragment_currency_converter, made by the app's DataBinderMapperImpl: the amount
 * field follows the model's fromETData both ways, the sides show their names and symbols, and the
 * result its amount.
 */
public class FragmentCurrencyConverterBinding extends ViewDataBinding {
    @NonNull public final View llFrom;
    @NonNull public final View llTo;
    @NonNull public final View btnDropDownFrom;
    @NonNull public final View btnDropDownTo;
    @NonNull public final View btnSwitch;
    /**
     * The keypad views are only looked up here; no click listeners are set in this class.
     */
    @NonNull public final View btn0;
    @NonNull public final View btn1;
    @NonNull public final View btn2;
    @NonNull public final View btn3;
    @NonNull public final View btn4;
    @NonNull public final View btn5;
    @NonNull public final View btn6;
    @NonNull public final View btn7;
    @NonNull public final View btn8;
    @NonNull public final View btn9;
    @NonNull public final View btnDot;
    @NonNull public final View btnDelete;
    @NonNull public final EditText etConvertFrom;
    @NonNull public final TextView tvFromName;
    @NonNull public final TextView tvFromSymbol;
    @NonNull public final TextView tvToName;
    @NonNull public final TextView tvToSymbol;
    @NonNull public final TextView tvConvertedAmount;
    /**
     * Public, and also set through setViewModel; executeBindings reads it to decide whether to
     * link the amount field.
     */
    @Nullable public CurrencyConverterViewModel mViewModel;
    @Nullable private Double mConvertedAmount;
    @Nullable private Double mTetherAmount;
    @Nullable private String mFromName;
    @Nullable private String mFromSymbol;
    @Nullable private String mToName;
    @Nullable private String mToSymbol;
    /**
     * The model already linked to the amount field; comparing against it keeps later rebinds from
     * adding another observer and watcher for the same model.
     */
    @Nullable private CurrencyConverterViewModel mFollowedViewModel;

    public FragmentCurrencyConverterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        llFrom = root.findViewById(R.id.llFrom);
        llTo = root.findViewById(R.id.llTo);
        btnDropDownFrom = root.findViewById(R.id.btnDropDownFrom);
        btnDropDownTo = root.findViewById(R.id.btnDropDownTo);
        btnSwitch = root.findViewById(R.id.btnSwitch);
        btn0 = root.findViewById(R.id.btn0);
        btn1 = root.findViewById(R.id.btn1);
        btn2 = root.findViewById(R.id.btn2);
        btn3 = root.findViewById(R.id.btn3);
        btn4 = root.findViewById(R.id.btn4);
        btn5 = root.findViewById(R.id.btn5);
        btn6 = root.findViewById(R.id.btn6);
        btn7 = root.findViewById(R.id.btn7);
        btn8 = root.findViewById(R.id.btn8);
        btn9 = root.findViewById(R.id.btn9);
        btnDot = root.findViewById(R.id.btnDot);
        btnDelete = root.findViewById(R.id.btnDelete);
        etConvertFrom = root.findViewById(R.id.etConvertFrom);
        tvFromName = root.findViewById(R.id.tvFromName);
        tvFromSymbol = root.findViewById(R.id.tvFromSymbol);
        tvToName = root.findViewById(R.id.tvToName);
        tvToSymbol = root.findViewById(R.id.tvToSymbol);
        tvConvertedAmount = root.findViewById(R.id.tvConvertedAmount);
    }

    @Nullable
    public CurrencyConverterViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable CurrencyConverterViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public void setConvertedAmount(@Nullable Double convertedAmount) {
        mConvertedAmount = convertedAmount;
        requestRebind();
    }

    /** The amount in tether, which the layout doesn't show. */
    public void setTetherAmount(@Nullable Double tetherAmount) {
        // No rebind is queued, since executeBindings does not read this value.
        mTetherAmount = tetherAmount;
    }

    public void setFromName(@Nullable String fromName) {
        mFromName = fromName;
        requestRebind();
    }

    public void setFromSymbol(@Nullable String fromSymbol) {
        mFromSymbol = fromSymbol;
        requestRebind();
    }

    public void setToName(@Nullable String toName) {
        mToName = toName;
        requestRebind();
    }

    public void setToSymbol(@Nullable String toSymbol) {
        mToSymbol = toSymbol;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        tvFromName.setText(mFromName);
        tvFromSymbol.setText(mFromSymbol);
        tvToName.setText(mToName);
        tvToSymbol.setText(mToSymbol);
        // Formatted with US symbols whatever the device locale, grouping thousands and keeping up
        // to eight decimals with DecimalFormat's default half-even rounding. For example,
        // 1234567.891 shows as 1,234,567.891 and 0.123456789 as 0.12345679, while null clears the
        // text.
        tvConvertedAmount.setText(mConvertedAmount == null ? null
                : new DecimalFormat("#,##0.########", DecimalFormatSymbols.getInstance(Locale.US)).format(mConvertedAmount));
        // Copied to a local so the watcher below keeps this model even if the field changes later.
        CurrencyConverterViewModel viewModel = mViewModel;
        // LiveData cannot be observed without a lifecycle owner, so the link waits for a later
        // rebind that has one.
        if (viewModel != null && getLifecycleOwner() != null && viewModel != mFollowedViewModel) {
            mFollowedViewModel = viewModel;
            viewModel.getFromETData().observe(getLifecycleOwner(), text -> {
                // The text check stops a loop: setText fires the watcher, which finds the model
                // already equal and writes nothing. A null value differs from any text, so the
                // field is set empty and the watcher then stores an empty string back.
                if (!etConvertFrom.getText().toString().equals(text)) etConvertFrom.setText(text);
            });
            etConvertFrom.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes only when the typed text differs, so the observer's own setText does
                    // not echo back. Typing 12 stores "12", and the observer then sees the field
                    // already holds it.
                    if (!s.toString().equals(viewModel.getFromETData().getValue())) viewModel.getFromETData().setValue(s.toString());
                }
            });
        }
    }

    @NonNull
    public static FragmentCurrencyConverterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCurrencyConverterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentCurrencyConverterBinding>inflateInternal(inflater, R.layout.fragment_currency_converter, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentCurrencyConverterBinding bind(@NonNull View view) {
        return (FragmentCurrencyConverterBinding) ViewDataBinding.bind(null, view, R.layout.fragment_currency_converter);
    }
}
