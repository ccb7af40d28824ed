/*
 * Shows a progress bar while a withdrawal is being cancelled, driven by the isCancelling LiveData
 * of the details view model. executeBindings does not read that value on each rebind. It
 * subscribes once per view model, using the binding's lifecycle owner, so later changes reach the
 * bar through the observer without any further rebind.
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
import android.widget.ProgressBar;
import com.melnodex.melnodex.ui.wallet.transactions.WithdrawalDetailsViewModel;

/**
 * Binding of layout/dialog_withdraw_cancellation, made by the app's DataBinderMapperImpl.
 */
public class DialogWithdrawCancellationBinding extends ViewDataBinding {
    @NonNull public final ProgressBar progress;
    @Nullable private WithdrawalDetailsViewModel mViewModel;
    /**
     * The view model already subscribed to; it is compared by identity, so repeated rebinds with
     * the same model add no second observer.
     */
    @Nullable private WithdrawalDetailsViewModel observedViewModel;

    public DialogWithdrawCancellationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        progress = root.findViewById(R.id.progress);
    }

    @Nullable
    public WithdrawalDetailsViewModel getViewModel() {
        return mViewModel;
    }

    /** The details' view model: the bar shows while the cancellation is on its way. */
    public void setViewModel(@Nullable WithdrawalDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        WithdrawalDetailsViewModel viewModel = mViewModel;
        // Needs a lifecycle owner: if setViewModel runs before setLifecycleOwner, nothing is
        // observed until a rebind happens after the owner is set.
        if (viewModel == null || viewModel == observedViewModel || getLifecycleOwner() == null) return;
        observedViewModel = viewModel;
        // Null and FALSE hide the bar with GONE and only TRUE shows it; the observer runs only
        // while the owner is at least started.
        viewModel.isCancelling().observe(getLifecycleOwner(), cancelling ->
                progress.setVisibility(Boolean.TRUE.equals(cancelling) ? View.VISIBLE : View.GONE));
    }

    @NonNull
    public static DialogWithdrawCancellationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawCancellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Null binding component; attaches to root only when attachToRoot is true.
        return ViewDataBinding.<DialogWithdrawCancellationBinding>inflateInternal(inflater, R.layout.dialog_withdraw_cancellation, root, attachToRoot, null);
    }

    @NonNull
    public static DialogWithdrawCancellationBinding bind(@NonNull View view) {
        return (DialogWithdrawCancellationBinding) ViewDataBinding.bind(null, view, R.layout.dialog_withdraw_cancellation);
    }
}
