/*
 * Binds the create-invite-link dialog. The chip group, note field, default-link checkbox and
 * create button are exposed as views, and two percent strings fill one formatted text. Setting the
 * model, the percent or the remaining percent requests a rebind. executeBindings then rebuilds the
 * share text from the earn_income_your_share string resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.material.chip.ChipGroup;
import com.melnodex.melnodex.ui.earnincome.EarnIncomeViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/dialog_create_invite_link, made by the app's DataBinderMapperImpl.
 */
public class DialogCreateInviteLinkBinding extends ViewDataBinding {
    @NonNull public final TextView icToolbar;
    @NonNull public final ChipGroup flChipGroup;
    @NonNull public final TextView tvPercent;
    @NonNull public final EditText etNote;
    @NonNull public final CheckBox chDefaultLink;
    @NonNull public final Button btnCreateLink;
    /**
     * Stored and returned by its getter; setting it schedules a rebind like the other setters.
     */
    @Nullable private EarnIncomeViewModel mViewModel;
    /**
     * Fills the first placeholder of the share text.
     */
    @Nullable private String mPercent;
    /**
     * Fills the second placeholder of the share text.
     */
    @Nullable private String mRemainingPercent;

    /**
     * Each view field is found once by id under root and stays final.
     */
    public DialogCreateInviteLinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        icToolbar = root.findViewById(R.id.icToolbar);
        flChipGroup = root.findViewById(R.id.flChipGroup);
        tvPercent = root.findViewById(R.id.tvPercent);
        etNote = root.findViewById(R.id.etNote);
        chDefaultLink = root.findViewById(R.id.chDefaultLink);
        btnCreateLink = root.findViewById(R.id.btnCreateLink);
    }

    @Nullable
    public EarnIncomeViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable EarnIncomeViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public String getPercent() {
        return mPercent;
    }

    /**
     * Stores the text and schedules a rebind; the label updates on the next pass, not here.
     */
    public void setPercent(@Nullable String percent) {
        mPercent = percent;
        requestRebind();
    }

    @Nullable
    public String getRemainingPercent() {
        return mRemainingPercent;
    }

    public void setRemainingPercent(@Nullable String remainingPercent) {
        mRemainingPercent = remainingPercent;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Null values become empty strings before formatting, so a placeholder never prints the
        // word null. Example: percent 30 and remaining 70 fill the two placeholders in that order;
        // with only percent set, the second one is empty.
        tvPercent.setText(getRoot().getContext().getString(R.string.earn_income_your_share,
                mPercent == null ? "" : mPercent, mRemainingPercent == null ? "" : mRemainingPercent));
    }


    @NonNull
    public static DialogCreateInviteLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreateInviteLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_create_invite_link through the data-binding runtime and returns it
        // typed.
        return ViewDataBinding.<DialogCreateInviteLinkBinding>inflateInternal(inflater, R.layout.dialog_create_invite_link, root, attachToRoot, null);
    }

    @NonNull
    public static DialogCreateInviteLinkBinding bind(@NonNull View view) {
        return (DialogCreateInviteLinkBinding) ViewDataBinding.bind(null, view, R.layout.dialog_create_invite_link);
    }
}
