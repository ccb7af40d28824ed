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
 * Binding of layout/fragment_custom_web_view, made by the app's DataBinderMapperImpl.
 */
public class FragmentCustomWebViewBinding extends ViewDataBinding {
    public FragmentCustomWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentCustomWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCustomWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentCustomWebViewBinding>inflateInternal(inflater, R.layout.fragment_custom_web_view, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentCustomWebViewBinding bind(@NonNull View view) {
        return (FragmentCustomWebViewBinding) ViewDataBinding.bind(null, view, R.layout.fragment_custom_web_view);
    }
}
