/*
 * Holds the deposit screen's views and maps five variables onto them. The view model backs the
 * copy-address, copy-tag and create-address buttons. The network address decides between the
 * address panel and the create panel, and the minimum-amount and suspend values control the tag
 * row and the minimum line. Every setter stores its value and requests a rebind, and
 * executeBindings recomputes all views from the current fields, so the order in which setters are
 * called does not change the result.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.models.NetworkAddress;
import com.melnodex.melnodex.ui.wallet.wd.deposit.DepositViewModel;

import java.math.BigDecimal;

/**
 * Binding of layout/fragment_deposit, made by the app's DataBinderMapperImpl.
 */
public class FragmentDepositBinding extends ViewDataBinding {
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextView tvWithdrawalIsNotActive;
    @NonNull public final TextView tvTitleNetwork;
    @NonNull public final RecyclerView networkRecycler;
    @NonNull public final TextView tvMinAmount;
    @NonNull public final FrameLayout flDepositAddress;
    @NonNull public final LinearLayout hasAddress;
    @NonNull public final ImageView imgQrc;
    @NonNull public final TextView tvAddress;
    @NonNull public final Button btnCopyAddress;
    @NonNull public final LinearLayout tagLayout;
    @NonNull public final TextView tvTag;
    @NonNull public final Button btnCopyTag;
    @NonNull public final LinearLayout noAddress;
    @NonNull public final Button btnCreateAddress;
    @NonNull public final TextView tvDescriptionTips;
    @NonNull public final TextView tvDescription;
    @Nullable private DepositViewModel mViewModel;
    @Nullable private NetworkAddress mNetworkAddress;
    /**
     * Always formatted into the text, but shown only while mHasMinAmount is true, so the default 0
     * stays hidden until a minimum is flagged.
     */
    private double mMinAmount;
    private boolean mHasMinAmount;
    /**
     * When true, it hides the tag row even for an address that has a tag.
     */
    private boolean mIsSuspend;

    public FragmentDepositBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        tvWithdrawalIsNotActive = root.findViewById(R.id.tvWithdrawalIsNotActive);
        tvTitleNetwork = root.findViewById(R.id.tvTitleNetwork);
        networkRecycler = root.findViewById(R.id.networkRecycler);
        tvMinAmount = root.findViewById(R.id.tvMinAmount);
        flDepositAddress = root.findViewById(R.id.flDepositAddress);
        hasAddress = root.findViewById(R.id.hasAddress);
        imgQrc = root.findViewById(R.id.imgQrc);
        tvAddress = root.findViewById(R.id.tvAddress);
        btnCopyAddress = root.findViewById(R.id.btnCopyAddress);
        tagLayout = root.findViewById(R.id.tagLayout);
        tvTag = root.findViewById(R.id.tvTag);
        btnCopyTag = root.findViewById(R.id.btnCopyTag);
        noAddress = root.findViewById(R.id.noAddress);
        btnCreateAddress = root.findViewById(R.id.btnCreateAddress);
        tvDescriptionTips = root.findViewById(R.id.tvDescriptionTips);
        tvDescription = root.findViewById(R.id.tvDescription);
    }

    public void setViewModel(@Nullable DepositViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public void setNetworkAddress(@Nullable NetworkAddress networkAddress) {
        mNetworkAddress = networkAddress;
        requestRebind();
    }

    public void setMinAmount(double minAmount) {
        mMinAmount = minAmount;
        requestRebind();
    }

    public void setHasMinAmount(boolean hasMinAmount) {
        mHasMinAmount = hasMinAmount;
        requestRebind();
    }

    public void setIsSuspend(boolean isSuspend) {
        mIsSuspend = isSuspend;
        requestRebind();
    }

    /**
     * The copy and create buttons call the view model; the address shows once there is one, its
     * tag row when it has a tag and the network isn't suspended, the minimum when there is one.
     */
    @Override
    protected void executeBindings() {
        DepositViewModel viewModel = mViewModel;
        // Listeners are reset on every pass: a null view model clears them and a new one replaces
        // them. Nothing is observed here, so no lifecycle owner is needed.
        btnCopyAddress.setOnClickListener(viewModel == null ? null : v -> viewModel.copyAddress());
        btnCopyTag.setOnClickListener(viewModel == null ? null : v -> viewModel.copyTag());
        btnCreateAddress.setOnClickListener(viewModel == null ? null : v -> viewModel.createAddress());
        // Whether an address is present is the only thing that decides the panel, and exactly one
        // of hasAddress and noAddress is visible after each pass.
        if (mNetworkAddress != null) {
            hasAddress.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
        } else {
            hasAddress.setVisibility(View.GONE);
            noAddress.setVisibility(View.VISIBLE);
        }
        // Example: an address with a tag and mIsSuspend false shows the row, while a null address,
        // a tagless address or a suspended network hides it. The null check comes first, so
        // getHasTag is never called on null.
        tagLayout.setVisibility(mNetworkAddress != null && mNetworkAddress.getHasTag() && !mIsSuspend ? View.VISIBLE : View.GONE);
        tvMinAmount.setVisibility(mHasMinAmount ? View.VISIBLE : View.GONE);
        // BigDecimal.valueOf uses the double's shortest decimal form, and stripTrailingZeros plus
        // toPlainString avoid exponent notation. For example, 10.50 shows as "10.5" and 10.0 shows
        // as "10", not "1E+1".
        tvMinAmount.setText(getRoot().getContext().getString(R.string.title_min_deposit_amount,
            BigDecimal.valueOf(mMinAmount).stripTrailingZeros().toPlainString()));
    }

    @NonNull
    public static FragmentDepositBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller places the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentDepositBinding>inflateInternal(inflater, R.layout.fragment_deposit, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentDepositBinding bind(@NonNull View view) {
        return (FragmentDepositBinding) ViewDataBinding.bind(null, view, R.layout.fragment_deposit);
    }
}
