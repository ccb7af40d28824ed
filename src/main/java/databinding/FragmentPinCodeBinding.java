/*
 * Binds the PIN entry screen: a digit keypad, delete, confirm, show, fingerprint and forgot-PIN
 * buttons, and the PIN text. The fingerprint button's visibility follows the argument on every
 * rebind. The button listeners and the show-state observer are attached only once per view model,
 * and only after a lifecycle owner exists. Every key forwards to the view model, and the PIN text
 * is rewritten only when the view model's show state changes.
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
import com.melnodex.melnodex.ui.pinCode.PinCodeViewModel;

/**
 * Binding of layout/fragment_pin_code, made by the app's DataBinderMapperImpl.
 */
public class FragmentPinCodeBinding extends ViewDataBinding {
    /**
     * The position in this array is the digit sent, so the ids must stay in order 0 to 9. For
     * example, DIGITS[7] is btnDigit7, which sends "7".
     */
    private static final int[] DIGITS = {R.id.btnDigit0, R.id.btnDigit1, R.id.btnDigit2, R.id.btnDigit3, R.id.btnDigit4,
            R.id.btnDigit5, R.id.btnDigit6, R.id.btnDigit7, R.id.btnDigit8, R.id.btnDigit9};
    @NonNull public final TextView tvPinCode;
    @NonNull public final Button btnShowPinCode;
    @NonNull public final Button btnDelete;
    @NonNull public final Button btnConfirm;
    @NonNull public final Button btnFingerPrint;
    @NonNull public final Button btnForgetPinCode;
    @Nullable private PinCodeViewModel mViewModel;
    /**
     * This is the view model already wired, so later rebinds do not stack duplicate listeners or
     * observers.
     */
    @Nullable private PinCodeViewModel observedViewModel;
    @Nullable private Boolean mArgument;

    public FragmentPinCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvPinCode = root.findViewById(R.id.tvPinCode);
        btnShowPinCode = root.findViewById(R.id.btnShowPinCode);
        btnDelete = root.findViewById(R.id.btnDelete);
        btnConfirm = root.findViewById(R.id.btnConfirm);
        btnFingerPrint = root.findViewById(R.id.btnFingerPrint);
        btnForgetPinCode = root.findViewById(R.id.btnForgetPinCode);
    }

    @Nullable
    public PinCodeViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public Boolean getArgument() {
        return mArgument;
    }

    public void setViewModel(@Nullable PinCodeViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    /** Whether the screen offers the fingerprint instead of the PIN. */
    public void setArgument(@Nullable Boolean argument) {
        mArgument = argument;
        requestRebind();
    }

    /**
     * The keys add and delete digits, the eye shows or masks them, confirm checks (or first saves)
     * the PIN; the entered digits show masked unless shown.
     */
    @Override
    protected void executeBindings() {
        // This runs before the early return, so setArgument updates the button even with no view
        // model or owner. A null argument hides it.
        btnFingerPrint.setVisibility(Boolean.TRUE.equals(mArgument) ? View.VISIBLE : View.GONE);
        PinCodeViewModel viewModel = mViewModel;
        // Without a lifecycle owner nothing is wired and observedViewModel stays unchanged, so the
        // next rebind with an owner wires everything.
        if (viewModel == null || viewModel == observedViewModel || getLifecycleOwner() == null) return;
        observedViewModel = viewModel;
        for (int i = 0; i < DIGITS.length; i++) {
            // Each loop iteration gets its own digit, so each lambda sends its own button's value.
            String digit = String.valueOf(i);
            getRoot().findViewById(DIGITS[i]).setOnClickListener(v -> viewModel.addDigit(digit));
        }
        btnDelete.setOnClickListener(v -> viewModel.deleteLastDigit());
        // Confirm passes the PIN's current LiveData value at the moment of the click.
        btnConfirm.setOnClickListener(v -> viewModel.confirmPinCode(viewModel.getPinCode().getValue()));
        // The show state is a pair whose first element is the flag. The click flips that flag,
        // which fires the observer below.
        btnShowPinCode.setOnClickListener(v -> viewModel.setShowPinCode(!viewModel.getShowPinCode().getValue().getFirst()));
        btnFingerPrint.setOnClickListener(v -> viewModel.postFingerPrintClick());
        btnForgetPinCode.setOnClickListener(v -> viewModel.postForgetPasswordClick());
        // With the flag true the text is the pair's second element; otherwise it is the current
        // PIN value.
        viewModel.getShowPinCode().observe(getLifecycleOwner(), shown ->
                tvPinCode.setText(shown.getFirst() ? shown.getSecond() : viewModel.getPinCode().getValue()));
    }

    @NonNull
    public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPinCodeBinding>inflateInternal(inflater, R.layout.fragment_pin_code, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPinCodeBinding bind(@NonNull View view) {
        return (FragmentPinCodeBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pin_code);
    }
}
