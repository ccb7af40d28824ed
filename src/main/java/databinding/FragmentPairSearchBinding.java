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
 * Binding of layout/fragment_pair_search, made by the app's DataBinderMapperImpl.
 */
public class FragmentPairSearchBinding extends ViewDataBinding {
    public FragmentPairSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentPairSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPairSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPairSearchBinding>inflateInternal(inflater, R.layout.fragment_pair_search, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPairSearchBinding bind(@NonNull View view) {
        return (FragmentPairSearchBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pair_search);
    }
}
