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
 * Binding of layout/fragment_dashborads, made by the app's DataBinderMapperImpl.
 */
public class FragmentDashboradsBinding extends ViewDataBinding {
    public FragmentDashboradsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentDashboradsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboradsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentDashboradsBinding>inflateInternal(inflater, R.layout.fragment_dashborads, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentDashboradsBinding bind(@NonNull View view) {
        return (FragmentDashboradsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_dashborads);
    }
}
