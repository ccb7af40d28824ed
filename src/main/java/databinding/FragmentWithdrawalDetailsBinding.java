/*
 * Drives the withdrawal details screen from a loading flag, a cancel flag, a WithdrawalDetails
 * item and a view model, all set through setters that request a rebind. Each executeBindings pass
 * switches between the shimmer placeholder and the content, and shows or hides the cancel button.
 * Once an item is present, the pass also fills the nested detail card and wires the buttons to the
 * view model for that item. The favourite check box follows the view model's isFavorite LiveData,
 * which is subscribed once per view model after a lifecycle owner is set.
 */
package databinding;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.models.WithdrawalDetails;
import com.melnodex.melnodex.ui.wallet.transactions.WithdrawalDetailsViewModel;

import formatting.NumberFormattingKt;

/**
 * Binding of layout/fragment_withdrawal_details, made by the app's DataBinderMapperImpl: the loading
 * placeholder until [isLoading] (loaded) is set, then the withdrawal's card with its favourite mark,
 * its link's copy and open buttons, continue verification (while it waits for its code), cancel
 * ([canCancel]) and report a problem, each handed to the view model.
 */
public class FragmentWithdrawalDetailsBinding extends ViewDataBinding {
    @NonNull public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull public final LinearLayout content;
    @NonNull public final PartWithdrawalDepositDetailCardBinding cardDetails;
    @NonNull public final Button btnCopyLink;
    @NonNull public final Button btnOpenLink;
    @NonNull public final Button btnVerify;
    @NonNull public final Button btnCancel;
    @NonNull public final Button btnReport;
    private boolean mIsLoading;
    private boolean mCanCancel;
    @Nullable private WithdrawalDetails mDetails;
    @Nullable private WithdrawalDetailsViewModel mViewModel;
    @Nullable private WithdrawalDetailsViewModel observedViewModel;

    public FragmentWithdrawalDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        content = root.findViewById(R.id.content);
        // The card is a nested binding built over the included view with id cardDetails and shares
        // this binding's component. Its public fields are what the pass below writes into.
        cardDetails = new PartWithdrawalDepositDetailCardBinding(bindingComponent, root.findViewById(R.id.cardDetails));
        btnCopyLink = root.findViewById(R.id.btnCopyLink);
        btnOpenLink = root.findViewById(R.id.btnOpenLink);
        btnVerify = root.findViewById(R.id.btnVerify);
        btnCancel = root.findViewById(R.id.btnCancel);
        btnReport = root.findViewById(R.id.btnReport);
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    /** True once the withdrawal has loaded: the card shows instead of the placeholder. */
    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        requestRebind();
    }

    public boolean getCanCancel() {
        return mCanCancel;
    }

    /** Whether the withdrawal may still be cancelled: the cancel button shows. */
    public void setCanCancel(boolean canCancel) {
        mCanCancel = canCancel;
        requestRebind();
    }

    @Nullable
    public WithdrawalDetails getDetails() {
        return mDetails;
    }

    public void setDetails(@Nullable WithdrawalDetails details) {
        mDetails = details;
        requestRebind();
    }

    @Nullable
    public WithdrawalDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable WithdrawalDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Content shows when mIsLoading is true and the placeholder when it is false, so exactly
        // one of the two is visible. With the default of false, the placeholder shows first.
        content.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
        shimmerViewContainer.setVisibility(mIsLoading ? View.GONE : View.VISIBLE);
        WithdrawalDetailsViewModel viewModel = mViewModel;
        // Uses the same once-per-view-model guard as the other bindings: a repeated pass, or one
        // with no lifecycle owner yet, adds no extra observer.
        if (viewModel != null && viewModel != observedViewModel && getLifecycleOwner() != null) {
            observedViewModel = viewModel;
            viewModel.isFavorite().observe(getLifecycleOwner(), favorite -> {
                // A null favourite value counts as unchecked.
                boolean checked = Boolean.TRUE.equals(favorite);
                // setChecked runs only on a real change, which avoids notifying any change
                // listener on the box with a value it already holds.
                if (cardDetails.chkIsFav.isChecked() != checked) cardDetails.chkIsFav.setChecked(checked);
            });
        }
        WithdrawalDetails item = mDetails;
        // Cancel visibility is set before the null check, so it follows mCanCancel even while no
        // item has arrived.
        btnCancel.setVisibility(mCanCancel ? View.VISIBLE : View.GONE);
        // Without an item, the card's text and the button listeners keep whatever an earlier pass
        // set.
        if (item == null) return;
        // A null symbol becomes an empty string, so the text is then the formatted amount followed
        // by one trailing space.
        cardDetails.txtAmount.setText(NumberFormattingKt.format(item.getAmount()) + " " + (item.getSymbol() == null ? "" : item.getSymbol()));
        cardDetails.txtStatus.setText(item.getStatusTitle());
        // The pattern uses a 24-hour clock (HH), so no AM/PM marker appears.
        cardDetails.txtDate.setText(DateFormat.format("yyyy-MM-dd HH:mm", item.getCreatedAt()));
        cardDetails.txtAddress.setText(item.getAddress());
        cardDetails.txtId.setText(item.getTxId());
        cardDetails.btnCopyAddress.setVisibility(View.VISIBLE);
        cardDetails.chkIsFav.setVisibility(View.VISIBLE);
        // Verify shows only for a verifiable item. Unlike cancel, it depends on the item itself
        // rather than a separate flag.
        btnVerify.setVisibility(item.isVerifiable() ? View.VISIBLE : View.GONE);
        // The listeners capture this pass's item, so a rebind with a new item replaces them with
        // ones for that item. With no view model, the buttons keep any listeners set earlier.
        if (viewModel != null) {
            btnCopyLink.setOnClickListener(v -> viewModel.copyDepositLink(item, v.getContext()));
            btnOpenLink.setOnClickListener(v -> viewModel.openDepositLink(item, v.getContext()));
            btnVerify.setOnClickListener(v -> viewModel.emitVerifyButtonClick());
            btnCancel.setOnClickListener(v -> viewModel.requestCancellationConfirmation());
            btnReport.setOnClickListener(v -> viewModel.emitReportOptionsNeeded());
        }
    }

    @NonNull
    public static FragmentWithdrawalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWithdrawalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWithdrawalDetailsBinding>inflateInternal(inflater, R.layout.fragment_withdrawal_details, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentWithdrawalDetailsBinding bind(@NonNull View view) {
        return (FragmentWithdrawalDetailsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_withdrawal_details);
    }
}
