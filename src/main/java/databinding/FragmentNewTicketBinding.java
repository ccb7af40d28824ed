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
 * Binding of layout/fragment_new_ticket, made by the app's DataBinderMapperImpl.
 */
public class FragmentNewTicketBinding extends ViewDataBinding {
    public FragmentNewTicketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentNewTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentNewTicketBinding>inflateInternal(inflater, R.layout.fragment_new_ticket, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentNewTicketBinding bind(@NonNull View view) {
        return (FragmentNewTicketBinding) ViewDataBinding.bind(null, view, R.layout.fragment_new_ticket);
    }
}
