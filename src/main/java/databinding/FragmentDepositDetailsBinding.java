/*
 * Holds the deposit-detail screen's views, including an included card whose binding is built
 * directly over its view. It fills the card from a deposit item plus a status string supplied
 * separately. Setters store their values and request a rebind, and executeBindings first toggles
 * between the placeholder and the content. Then, only if an item is present, it writes the amount,
 * status, date, address and transaction id, and wires the link buttons to pass the item and the
 * clicked view's context to the view model.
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
import com.melnodex.melnodex.models.DepositItem;
import com.melnodex.melnodex.ui.wallet.transactions.DepositDetailsViewModel;

import formatting.NumberFormattingKt;

/**
 * Binding of layout/fragment_deposit_details, made by the app's DataBinderMapperImpl: the loading
 * placeholder until [isLoading] (loaded) is set, then the deposit's card and its link's copy and
 * open buttons, which hand the deposit to the view model.
 */
public class FragmentDepositDetailsBinding extends ViewDataBinding {
    @NonNull public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull public final LinearLayout content;
    @NonNull public final PartWithdrawalDepositDetailCardBinding cardDetails;
    @NonNull public final Button btnCopyLink;
    @NonNull public final Button btnOpenLink;
    private boolean mIsLoading;
    @Nullable private DepositItem mDepositItem;
    @Nullable private DepositDetailsViewModel mViewModel;
    /**
     * Shown on the card as given; the item's own fields are not used for the status line.
     */
    @Nullable private String mStatusText;

    public FragmentDepositDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        content = root.findViewById(R.id.content);
        // The included card gets its binding from its constructor over the found view and shares
        // this binding's component.
        cardDetails = new PartWithdrawalDepositDetailCardBinding(bindingComponent, root.findViewById(R.id.cardDetails));
        btnCopyLink = root.findViewById(R.id.btnCopyLink);
        btnOpenLink = root.findViewById(R.id.btnOpenLink);
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    /** True once the deposit has loaded: the card shows instead of the placeholder. */
    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        requestRebind();
    }

    @Nullable
    public DepositItem getDepositItem() {
        return mDepositItem;
    }

    public void setDepositItem(@Nullable DepositItem depositItem) {
        mDepositItem = depositItem;
        requestRebind();
    }

    @Nullable
    public DepositDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable DepositDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public String getStatusText() {
        return mStatusText;
    }

    public void setStatusText(@Nullable String statusText) {
        mStatusText = statusText;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The two views are opposites: a true mIsLoading shows the content and hides the shimmer,
        // and false does the reverse.
        content.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
        shimmerViewContainer.setVisibility(mIsLoading ? View.GONE : View.VISIBLE);
        DepositItem item = mDepositItem;
        DepositDetailsViewModel viewModel = mViewModel;
        // With no item, visibility still updates, but the card keeps its earlier text and the
        // buttons keep any earlier listeners.
        if (item == null) return;
        // A null symbol is replaced by an empty string, leaving the formatted amount followed by a
        // single space.
        cardDetails.txtAmount.setText(NumberFormattingKt.format(item.getAmount()) + " " + (item.getSymbol() == null ? "" : item.getSymbol()));
        cardDetails.txtStatus.setText(mStatusText);
        // HH gives 24-hour hours, so an afternoon time of five past two shows as 14:05 after the
        // date part.
        cardDetails.txtDate.setText(DateFormat.format("yyyy-MM-dd HH:mm", item.getCreatedAt()));
        cardDetails.txtAddress.setText(item.getAddress());
        cardDetails.txtId.setText(item.getTxId());
        // Without a view model, the link buttons are left as they were rather than cleared.
        if (viewModel != null) {
            btnCopyLink.setOnClickListener(v -> viewModel.copyDepositLink(item, v.getContext()));
            btnOpenLink.setOnClickListener(v -> viewModel.openDepositLink(item, v.getContext()));
        }
    }

    @NonNull
    public static FragmentDepositDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDepositDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentDepositDetailsBinding>inflateInternal(inflater, R.layout.fragment_deposit_details, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentDepositDetailsBinding bind(@NonNull View view) {
        return (FragmentDepositDetailsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_deposit_details);
    }
}
