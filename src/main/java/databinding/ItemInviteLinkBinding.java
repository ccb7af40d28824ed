/*
 * Renders one referral invite link row: setInviteLink stores the link and requests a rebind, and
 * executeBindings writes the code, URL, a default badge and a bonus summary into views looked up
 * once at construction. The copy, share and delete buttons are only exposed as fields, with no
 * listeners attached here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.TextView;
import com.melnodex.melnodex.models.InviteLink;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/item_invite_link, made by the app's DataBinderMapperImpl.
 */
public class ItemInviteLinkBinding extends ViewDataBinding {
    @NonNull public final TextView tvCode;
    @NonNull public final TextView tvDefault;
    @NonNull public final TextView tvUrl;
    @NonNull public final TextView tvBonus;
    @NonNull public final Button btnCopy;
    @NonNull public final Button btnShare;
    @NonNull public final Button btnDelete;
    /**
     * Link for this row, read back through getInviteLink and by executeBindings.
     */
    @Nullable private InviteLink mInviteLink;

    public ItemInviteLinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvCode = root.findViewById(R.id.tvCode);
        tvDefault = root.findViewById(R.id.tvDefault);
        tvUrl = root.findViewById(R.id.tvUrl);
        tvBonus = root.findViewById(R.id.tvBonus);
        btnCopy = root.findViewById(R.id.btnCopy);
        btnShare = root.findViewById(R.id.btnShare);
        btnDelete = root.findViewById(R.id.btnDelete);
    }

    @Nullable
    public InviteLink getInviteLink() {
        return mInviteLink;
    }

    public void setInviteLink(@Nullable InviteLink inviteLink) {
        mInviteLink = inviteLink;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A local copy makes the null check and every later read use the same link.
        InviteLink link = mInviteLink;
        // A null link returns early and leaves the previous link's text showing.
        if (link == null) return;
        tvCode.setText(link.getRefCode());
        // GONE rather than INVISIBLE, so a non-default link leaves no gap where the badge sits.
        tvDefault.setVisibility(link.isDefault() ? View.VISIBLE : View.GONE);
        tvUrl.setText(link.getUrl());
        // The format arguments go in the order my bonus, guest bonus, friends count, so the
        // placeholders in earn_income_bonus_split must expect them in that order.
        tvBonus.setText(getRoot().getContext().getString(R.string.earn_income_bonus_split,
                link.getMyBonusAmount(), link.getGuestBonusAmount(), link.getFriendsCount()));
    }


    @NonNull
    public static ItemInviteLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInviteLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemInviteLinkBinding>inflateInternal(inflater, R.layout.item_invite_link, root, attachToRoot, null);
    }

    @NonNull
    public static ItemInviteLinkBinding bind(@NonNull View view) {
        return (ItemInviteLinkBinding) ViewDataBinding.bind(null, view, R.layout.item_invite_link);
    }
}
