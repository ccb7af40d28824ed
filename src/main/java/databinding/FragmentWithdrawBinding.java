/*
 * Connects the withdraw form to a WithdrawViewModel. The address and amount fields mirror the view
 * model's LiveData in both directions, and each side writes only when the value differs, so a
 * change does not bounce back and forth. The tag field flows only toward the view model.
 * Display-only values (available balance, network label, address error, amount error, submit
 * enabled) are pushed by their setters straight into the views, without a rebind pass.
 * executeBindings wires observers, text watchers and click handlers once per view model, and only
 * once a lifecycle owner is set.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.models.WalletItem;
import com.melnodex.melnodex.ui.wallet.wd.withdraw.WithdrawViewModel;

import java.math.BigDecimal;

import formatting.NumberFormattingKt;

/**
 * Binding of layout/fragment_withdraw, made by the app's DataBinderMapperImpl: the address, tag and
 * amount fields two-way with the view model, its buttons (paste, scan, max, withdraw), the balance,
 * the network chosen and the errors.
 */
public class FragmentWithdrawBinding extends ViewDataBinding {
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextView tvAvailable;
    @NonNull public final TextView tvWithdrawalIsNotActive;
    @NonNull public final LinearLayout withdrawalIsActive;
    @NonNull public final TextView tvSelectedNetwork;
    @NonNull public final RecyclerView networkRecycler;
    @NonNull public final TextView attentionTxt;
    @NonNull public final TextInputLayout tilAddress;
    @NonNull public final AutoCompleteTextView txtAddress;
    @NonNull public final Button btnPaste;
    @NonNull public final ImageButton ibIcScan;
    @NonNull public final EditText etTag;
    @NonNull public final TextInputLayout tilAmount;
    @NonNull public final EditText etAmount;
    @NonNull public final Button btnMax;
    @NonNull public final TextView tvWithdrawAmountError;
    @NonNull public final TextView tvWithdrawalAmountLabel;
    @NonNull public final TextView tvWithdrawFee;
    @NonNull public final TextView tvMinWithdraw;
    @NonNull public final TextView tvDescription;
    @NonNull public final TextView tvDescriptionTips;
    @NonNull public final Button btnSubmit;
    /**
     * Set by setViewModel. observedViewModel records the instance already wired, so
     * executeBindings can tell a new view model from a repeated rebind.
     */
    @Nullable private WithdrawViewModel mViewModel;
    @Nullable private WithdrawViewModel observedViewModel;
    @Nullable private WalletItem mWalletItem;
    /**
     * Stored and returned only; no view in this class reads it.
     */
    @Nullable private Integer mPrecision;
    @Nullable private String mErrorMessage;
    @Nullable private String mWithdrawalNetwork;
    @Nullable private String mSelectedNetwork;
    @Nullable private Boolean mWithdrawalEnabled;
    @Nullable private String mTvWithdrawAmountErrorMessage;

    public FragmentWithdrawBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        tvAvailable = root.findViewById(R.id.tvAvailable);
        tvWithdrawalIsNotActive = root.findViewById(R.id.tvWithdrawalIsNotActive);
        withdrawalIsActive = root.findViewById(R.id.withdrawalIsActive);
        tvSelectedNetwork = root.findViewById(R.id.tvSelectedNetwork);
        networkRecycler = root.findViewById(R.id.networkRecycler);
        attentionTxt = root.findViewById(R.id.attentionTxt);
        tilAddress = root.findViewById(R.id.tilAddress);
        txtAddress = root.findViewById(R.id.txtAddress);
        btnPaste = root.findViewById(R.id.btnPaste);
        ibIcScan = root.findViewById(R.id.ibIcScan);
        etTag = root.findViewById(R.id.etTag);
        tilAmount = root.findViewById(R.id.tilAmount);
        etAmount = root.findViewById(R.id.etAmount);
        btnMax = root.findViewById(R.id.btnMax);
        tvWithdrawAmountError = root.findViewById(R.id.tvWithdrawAmountError);
        tvWithdrawalAmountLabel = root.findViewById(R.id.tvWithdrawalAmountLabel);
        tvWithdrawFee = root.findViewById(R.id.tvWithdrawFee);
        tvMinWithdraw = root.findViewById(R.id.tvMinWithdraw);
        tvDescription = root.findViewById(R.id.tvDescription);
        tvDescriptionTips = root.findViewById(R.id.tvDescriptionTips);
        btnSubmit = root.findViewById(R.id.btnSubmit);
    }

    @Nullable public WithdrawViewModel getViewModel() { return mViewModel; }

    public void setViewModel(@Nullable WithdrawViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable public WalletItem getWalletItem() { return mWalletItem; }

    /** The balance the user may withdraw, with the currency's symbol. */
    public void setWalletItem(@Nullable WalletItem walletItem) {
        mWalletItem = walletItem;
        // A null item blanks the line. Otherwise the balance goes through formatAmount rather than
        // the currency's display precision, and the resource places the symbol after it.
        tvAvailable.setText(walletItem == null ? "" : getRoot().getContext().getString(R.string.label_withdraw_available,
                NumberFormattingKt.formatAmount(walletItem.getBalance()), walletItem.getCurrency().getSymbol()));
    }

    @Nullable public Integer getPrecision() { return mPrecision; }

    public void setPrecision(@Nullable Integer precision) { mPrecision = precision; }

    @Nullable public String getErrorMessage() { return mErrorMessage; }

    /** The address field's error (a network that doesn't fit the address). */
    public void setErrorMessage(@Nullable String errorMessage) {
        mErrorMessage = errorMessage;
        // TextInputLayout treats a null error as none, so passing null clears an earlier error.
        tilAddress.setError(errorMessage);
    }

    @Nullable public String getWithdrawalNetwork() { return mWithdrawalNetwork; }

    public void setWithdrawalNetwork(@Nullable String withdrawalNetwork) {
        mWithdrawalNetwork = withdrawalNetwork;
        // A null network still shows the label, with an empty network name inside it.
        tvSelectedNetwork.setText(getRoot().getContext().getString(R.string.label_withdraw_network, withdrawalNetwork == null ? "" : withdrawalNetwork));
    }

    @Nullable public String getSelectedNetwork() { return mSelectedNetwork; }

    public void setSelectedNetwork(@Nullable String selectedNetwork) {
        mSelectedNetwork = selectedNetwork;
        // The label is filled only while no withdrawal network is set. Because this call sets
        // mWithdrawalNetwork, the first non-null selection sticks. Later selections leave the
        // label as it is unless setWithdrawalNetwork is called directly.
        if (mWithdrawalNetwork == null) setWithdrawalNetwork(selectedNetwork);
    }

    @Nullable public Boolean getWithdrawalEnabled() { return mWithdrawalEnabled; }

    public void setWithdrawalEnabled(@Nullable Boolean withdrawalEnabled) {
        mWithdrawalEnabled = withdrawalEnabled;
        // Only an explicit FALSE disables the button; null and TRUE both leave it enabled.
        btnSubmit.setEnabled(!Boolean.FALSE.equals(withdrawalEnabled));
    }

    @Nullable public String getTvWithdrawAmountErrorMessage() { return mTvWithdrawAmountErrorMessage; }

    public void setTvWithdrawAmountErrorMessage(@Nullable String message) {
        mTvWithdrawAmountErrorMessage = message;
        tvWithdrawAmountError.setText(message);
        // The error line takes no space when there is no message. An empty string still counts as
        // a message and keeps the line visible.
        tvWithdrawAmountError.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Adapts a one-argument callback to TextWatcher. It fires after each edit with the field's
     * whole text, so callers never deal with change ranges.
     */
    private static TextWatcher afterChange(java.util.function.Consumer<String> onChange) {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { onChange.accept(s.toString()); }
        };
    }

    private static BigDecimal parse(String text) {
        try {
            // Grouping commas are stripped before parsing, so "1,250.5" becomes 1250.5.
            return new BigDecimal(text.replace(",", ""));
        } catch (NumberFormatException e) {
            // Empty or non-numeric text, such as "" or "1.2.3", counts as zero. The view model
            // then receives 0 instead of an exception.
            return BigDecimal.ZERO;
        }
    }

    @Override
    protected void executeBindings() {
        WithdrawViewModel viewModel = mViewModel;
        // Wiring happens at most once per view model. Without a lifecycle owner the pass does
        // nothing and observedViewModel is not updated, so a later rebind can retry.
        if (viewModel == null || viewModel == observedViewModel || getLifecycleOwner() == null) return;
        observedViewModel = viewModel;
        viewModel.getAddress().observe(getLifecycleOwner(), address -> {
            // Writing only on a difference keeps setText from firing the watcher below with
            // identical text, and avoids resetting the cursor while the user types.
            if (!txtAddress.getText().toString().equals(address)) txtAddress.setText(address);
        });
        txtAddress.addTextChangedListener(afterChange(text -> {
            // This is the matching guard on the other side. An edit that came from the observer
            // above already equals the LiveData value, so no new value is posted and the loop
            // ends.
            if (!text.equals(viewModel.getAddress().getValue())) viewModel.getAddress().setValue(text);
        }));
        viewModel.getAmount().observe(getLifecycleOwner(), amount -> {
            // compareTo ignores scale, so a field showing "1.50" is not rewritten when the view
            // model holds 1.5. A null amount never clears the field.
            if (amount != null && parse(etAmount.getText().toString()).compareTo(amount) != 0) etAmount.setText(amount.toPlainString());
        });
        etAmount.addTextChangedListener(afterChange(text -> {
            BigDecimal amount = parse(text);
            // equals does compare scale. So typing "1.50" when the value is 1.5 posts 1.50, and
            // the observer then finds compareTo equal to zero and leaves the text alone; the
            // exchange stops after one round.
            if (!amount.equals(viewModel.getAmount().getValue())) viewModel.getAmount().setValue(amount);
        }));
        etTag.addTextChangedListener(afterChange(text -> {
            viewModel.getTag().setValue(text);
            // hasTag is recomputed on every edit, so clearing the field sets it back to false. No
            // path runs from the view model back into etTag.
            viewModel.getHasTag().setValue(!text.isEmpty());
        }));
        btnPaste.setOnClickListener(v -> viewModel.requestPaste());
        ibIcScan.setOnClickListener(v -> viewModel.requestQrScan());
        btnMax.setOnClickListener(v -> viewModel.setMaxAmount());
        // Each button forwards to a single view model call and changes nothing in the views
        // itself.
        btnSubmit.setOnClickListener(v -> viewModel.validateWithdrawal());
    }

    @NonNull
    public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWithdrawBinding>inflateInternal(inflater, R.layout.fragment_withdraw, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentWithdrawBinding bind(@NonNull View view) {
        return (FragmentWithdrawBinding) ViewDataBinding.bind(null, view, R.layout.fragment_withdraw);
    }
}
