/*
 * Backs a dialog for reporting a problem with a deposit. It exposes the input fields and buttons
 * by id and holds three variables. setModel and setIsDetailsOptional request a rebind, and
 * executeBindings then toggles the optional-details note and points the send button at the model's
 * onConfirmClick. Reading what the user typed, filling the pickers and handling the close button
 * are left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import com.melnodex.melnodex.ui.reports.ReportsListViewModel;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/dialog_submit_deposit_error, made by the app's DataBinderMapperImpl: the deposit
 * report's coin and network pickers, its amount, transaction id, address and link, close and send.
 */
public class DialogSubmitDepositErrorBinding extends ViewDataBinding {
    @NonNull public final AutoCompleteTextView txtCurrency;
    @NonNull public final AutoCompleteTextView txtNetwork;
    @NonNull public final EditText txtAmount;
    @NonNull public final EditText txtTxid;
    @NonNull public final EditText txtAddress;
    @NonNull public final EditText txtLink;
    @NonNull public final Button btnClose;
    @NonNull public final Button btnSubmit;
    /**
     * Private, unlike the other views: only executeBindings changes it, through its visibility.
     */
    @NonNull private final View txtDetailsOptional;
    @Nullable private ReportsListViewModel mModel;
    @Nullable private Integer mPrecision;
    /**
     * Three states: null and FALSE both hide the note.
     */
    @Nullable private Boolean mIsDetailsOptional;

    public DialogSubmitDepositErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tracked observable fields; rebinds come only from the setters that call
        // requestRebind.
        super(bindingComponent, root, 0);
        txtCurrency = root.findViewById(R.id.txtCurrency);
        txtNetwork = root.findViewById(R.id.txtNetwork);
        txtAmount = root.findViewById(R.id.txtAmount);
        txtTxid = root.findViewById(R.id.txtTxid);
        txtAddress = root.findViewById(R.id.txtAddress);
        txtLink = root.findViewById(R.id.txtLink);
        btnClose = root.findViewById(R.id.btnClose);
        btnSubmit = root.findViewById(R.id.btnSubmit);
        txtDetailsOptional = root.findViewById(R.id.txtDetailsOptional);
    }

    @Nullable
    public ReportsListViewModel getModel() {
        return mModel;
    }

    /** The reports' view model, which the send button tells. */
    public void setModel(@Nullable ReportsListViewModel model) {
        mModel = model;
        requestRebind();
    }

    @Nullable
    public Integer getPrecision() {
        return mPrecision;
    }

    /** The decimals of the picked coin's amounts. */
    public void setPrecision(@Nullable Integer precision) {
        mPrecision = precision;
    }

    @Nullable
    public Boolean getIsDetailsOptional() {
        return mIsDetailsOptional;
    }

    /** Whether the transaction id, address and link may stay empty (rial), as the note under the amount says. */
    public void setIsDetailsOptional(@Nullable Boolean isDetailsOptional) {
        mIsDetailsOptional = isDetailsOptional;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Runs before the model check, so the note is updated even when no model is set.
        txtDetailsOptional.setVisibility(Boolean.TRUE.equals(mIsDetailsOptional) ? View.VISIBLE : View.GONE);
        ReportsListViewModel model = mModel;
        // With no model no listener is set, and a listener from an earlier rebind stays in place.
        if (model == null) return;
        // Each rebind replaces the listener with one bound to the model current at that rebind.
        btnSubmit.setOnClickListener(v -> model.onConfirmClick());
    }

    @NonNull
    public static DialogSubmitDepositErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSubmitDepositErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Null binding component; attaches to root only when attachToRoot is true.
        return ViewDataBinding.<DialogSubmitDepositErrorBinding>inflateInternal(inflater, R.layout.dialog_submit_deposit_error, root, attachToRoot, null);
    }

    @NonNull
    public static DialogSubmitDepositErrorBinding bind(@NonNull View view) {
        return (DialogSubmitDepositErrorBinding) ViewDataBinding.bind(null, view, R.layout.dialog_submit_deposit_error);
    }
}
