package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/item_invite_link, made by the app's DataBinderMapperImpl.
 */
public class ItemInviteLinkBinding extends ViewDataBinding {
    public ItemInviteLinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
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
