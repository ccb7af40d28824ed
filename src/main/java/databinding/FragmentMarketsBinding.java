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
 * Binding of layout/fragment_markets, made by the app's DataBinderMapperImpl.
 */
public class FragmentMarketsBinding extends ViewDataBinding {
    public FragmentMarketsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentMarketsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMarketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentMarketsBinding>inflateInternal(inflater, R.layout.fragment_markets, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentMarketsBinding bind(@NonNull View view) {
        return (FragmentMarketsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_markets);
    }
}
