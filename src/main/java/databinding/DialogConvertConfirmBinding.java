/*
 * Connects the two buttons of the small-funds convert confirmation dialog to a
 * SmallFundsViewModel. setViewModel stores the model and requests a rebind. executeBindings then
 * installs listeners that call the model's confirm or cancel method, or clears both when no model
 * is set.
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
import android.widget.Button;
import com.melnodex.melnodex.ui.smallfunds.SmallFundsViewModel;

/**
 * Binding of layout/dialog_convert_confirm, made by the app's DataBinderMapperImpl.
 */
public class DialogConvertConfirmBinding extends ViewDataBinding {
    @NonNull public final Button btnConfirm;
    @NonNull public final Button btnCancel;
    @Nullable private SmallFundsViewModel mViewModel;
    /**
     * Looks up both buttons once by id; zero local fields means only setViewModel leads to a new
     * binding pass.
     */
    public DialogConvertConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btnConfirm = root.findViewById(R.id.btnConfirm);
        btnCancel = root.findViewById(R.id.btnCancel);
    }

    @Nullable
    public SmallFundsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Does not touch the buttons; they change only when the pending rebind runs executeBindings.
     */
    public void setViewModel(@Nullable SmallFundsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    /** Confirm converts the selected balances, cancel closes the dialog. */
    @Override
    protected void executeBindings() {
        // Read once into a local so both listeners capture the same model, even if setViewModel
        // runs again before a click.
        SmallFundsViewModel viewModel = mViewModel;
        // With a null model both buttons get a null listener and stop reacting.
        btnConfirm.setOnClickListener(viewModel == null ? null : v -> viewModel.confirmConverting());
        btnCancel.setOnClickListener(viewModel == null ? null : v -> viewModel.cancelConverting());
    }

    @NonNull
    public static DialogConvertConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConvertConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_convert_confirm through the data-binding runtime and returns it typed.
        return ViewDataBinding.<DialogConvertConfirmBinding>inflateInternal(inflater, R.layout.dialog_convert_confirm, root, attachToRoot, null);
    }

    @NonNull
    public static DialogConvertConfirmBinding bind(@NonNull View view) {
        return (DialogConvertConfirmBinding) ViewDataBinding.bind(null, view, R.layout.dialog_convert_confirm);
    }
}
