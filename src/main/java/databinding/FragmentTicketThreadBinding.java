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
 * Binding of layout/fragment_ticket_thread, made by the app's DataBinderMapperImpl.
 */
public class FragmentTicketThreadBinding extends ViewDataBinding {
    public FragmentTicketThreadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentTicketThreadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTicketThreadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentTicketThreadBinding>inflateInternal(inflater, R.layout.fragment_ticket_thread, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentTicketThreadBinding bind(@NonNull View view) {
        return (FragmentTicketThreadBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ticket_thread);
    }
}
