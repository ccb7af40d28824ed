/*
 * Holds the referral-income screen's views and links them to a single view-model variable. Setting
 * the view model requests a rebind. executeBindings then wires the copy, share and rules clicks to
 * it and observes its default referral info, writing the referral code into the default-link text.
 * That wiring runs once per view-model instance and waits until a lifecycle owner has been set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melnodex.melnodex.ui.earnincome.EarnIncomeViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_earn_income, made by the app's DataBinderMapperImpl.
 */
public class FragmentEarnIncomeBinding extends ViewDataBinding {
    @NonNull public final RecyclerView list;
    @NonNull public final TextView tvTotalBonus;
    @NonNull public final TextView tvDefaultLink;
    @NonNull public final TextView tvReferralRules;
    @NonNull public final Button btnCopyLink;
    @NonNull public final Button btnShareLink;
    @NonNull public final Button btnCreateLink;
    @NonNull public final Button btnSendInviteSms;
    @NonNull public final Button btnGoToDetailsIncome;
    @Nullable private EarnIncomeViewModel mViewModel;
    /**
     * The instance already wired. Matching it on later passes prevents duplicate observers and
     * listeners.
     */
    @Nullable private EarnIncomeViewModel observedViewModel;

    public FragmentEarnIncomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        list = root.findViewById(R.id.list);
        tvTotalBonus = root.findViewById(R.id.tvTotalBonus);
        tvDefaultLink = root.findViewById(R.id.tvDefaultLink);
        tvReferralRules = root.findViewById(R.id.tvReferralRules);
        btnCopyLink = root.findViewById(R.id.btnCopyLink);
        btnShareLink = root.findViewById(R.id.btnShareLink);
        btnCreateLink = root.findViewById(R.id.btnCreateLink);
        btnSendInviteSms = root.findViewById(R.id.btnSendInviteSms);
        btnGoToDetailsIncome = root.findViewById(R.id.btnGoToDetailsIncome);
    }

    @Nullable
    public EarnIncomeViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable EarnIncomeViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    /** The default link's copy and share buttons, the rules and the default link's code act on and show the view model. */
    @Override
    protected void executeBindings() {
        EarnIncomeViewModel viewModel = mViewModel;
        // While the lifecycle owner is null, nothing is recorded, so a rebind after the owner is
        // set wires the view model at that point.
        if (viewModel != null && viewModel != observedViewModel && getLifecycleOwner() != null) {
            observedViewModel = viewModel;
            // Only these three views receive click handlers from this binding.
            btnCopyLink.setOnClickListener(v -> viewModel.copyInviteLink());
            btnShareLink.setOnClickListener(v -> viewModel.shareInviteLink());
            tvReferralRules.setOnClickListener(v -> viewModel.shareReferralFriendsRules());
            // The referral code fills the argument of the earn_income_default_link string. The
            // observer rewrites the text for each new value while the owner is at least started.
            viewModel.getDefaultReferralInfo().observe(getLifecycleOwner(), link -> tvDefaultLink.setText(
                    getRoot().getContext().getString(R.string.earn_income_default_link, link.getRefCode())));
        }
    }


    @NonNull
    public static FragmentEarnIncomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEarnIncomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentEarnIncomeBinding>inflateInternal(inflater, R.layout.fragment_earn_income, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentEarnIncomeBinding bind(@NonNull View view) {
        return (FragmentEarnIncomeBinding) ViewDataBinding.bind(null, view, R.layout.fragment_earn_income);
    }
}
