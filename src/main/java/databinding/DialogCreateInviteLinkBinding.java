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
 * Binding of layout/dialog_create_invite_link, made by the app's DataBinderMapperImpl.
 */
public class DialogCreateInviteLinkBinding extends ViewDataBinding {
    public DialogCreateInviteLinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogCreateInviteLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreateInviteLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogCreateInviteLinkBinding>inflateInternal(inflater, R.layout.dialog_create_invite_link, root, attachToRoot, null);
    }

    @NonNull
    public static DialogCreateInviteLinkBinding bind(@NonNull View view) {
        return (DialogCreateInviteLinkBinding) ViewDataBinding.bind(null, view, R.layout.dialog_create_invite_link);
    }
}
