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
 * Binding of layout/fragment_not_authenticated, made by the app's DataBinderMapperImpl.
 */
public class FragmentNotAuthenticatedBinding extends ViewDataBinding {
    public FragmentNotAuthenticatedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentNotAuthenticatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotAuthenticatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentNotAuthenticatedBinding>inflateInternal(inflater, R.layout.fragment_not_authenticated, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentNotAuthenticatedBinding bind(@NonNull View view) {
        return (FragmentNotAuthenticatedBinding) ViewDataBinding.bind(null, view, R.layout.fragment_not_authenticated);
    }
}
