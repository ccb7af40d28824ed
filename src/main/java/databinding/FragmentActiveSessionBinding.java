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
 * Binding of layout/fragment_active_session, made by the app's DataBinderMapperImpl.
 */
public class FragmentActiveSessionBinding extends ViewDataBinding {
    public FragmentActiveSessionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentActiveSessionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActiveSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentActiveSessionBinding>inflateInternal(inflater, R.layout.fragment_active_session, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentActiveSessionBinding bind(@NonNull View view) {
        return (FragmentActiveSessionBinding) ViewDataBinding.bind(null, view, R.layout.fragment_active_session);
    }
}
