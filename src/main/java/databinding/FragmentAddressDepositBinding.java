/*
 * Shows a deposit address screen: a label naming the currency, the address text and a QR image
 * view. Each setter stores its value and schedules a rebind, and executeBindings writes both texts
 * from the stored values. The QR image view is only exposed, so whoever holds the binding must
 * fill it.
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
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of layout/fragment_address_deposit, made by the app's DataBinderMapperImpl.
 */
public class FragmentAddressDepositBinding extends ViewDataBinding {
    @NonNull public final ImageView imgQrc;
    /**
     * Both text views are private, so the setters are the only way to change what they show.
     */
    @NonNull private final TextView txtCurrencyName;
    @NonNull private final TextView txtAddress;
    @Nullable private String mCurrencyName;
    @Nullable private String mAddress;

    public FragmentAddressDepositBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked; the values arrive only through the two setters.
        super(bindingComponent, root, 0);
        imgQrc = root.findViewById(R.id.imgQrc);
        txtCurrencyName = root.findViewById(R.id.txtCurrencyName);
        txtAddress = root.findViewById(R.id.txtAddress);
    }

    /** The currency's name, in the label above the address ("-" when it has none). */
    public void setCurrencyName(@Nullable String currencyName) {
        mCurrencyName = currencyName;
        requestRebind();
    }

    /** The deposit address, shown under the QR code. */
    public void setAddress(@Nullable String address) {
        mAddress = address;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Both texts are rewritten on every rebind, so setting only the address still redraws the
        // label from whatever name is stored.
        txtCurrencyName.setText(getRoot().getContext().getString(R.string.title_your_deposit_address,
                mCurrencyName != null ? mCurrencyName : "-"));
        // A null address shows as empty text rather than failing.
        txtAddress.setText(mAddress);
    }

    @NonNull
    public static FragmentAddressDepositBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddressDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentAddressDepositBinding>inflateInternal(inflater, R.layout.fragment_address_deposit, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentAddressDepositBinding bind(@NonNull View view) {
        // Only valid for a view inflated from fragment_address_deposit.
        return (FragmentAddressDepositBinding) ViewDataBinding.bind(null, view, R.layout.fragment_address_deposit);
    }
}
