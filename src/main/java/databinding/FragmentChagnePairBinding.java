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
 * Binding of layout/fragment_chagne_pair, made by the app's DataBinderMapperImpl.
 */
public class FragmentChagnePairBinding extends ViewDataBinding {
    public FragmentChagnePairBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentChagnePairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChagnePairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentChagnePairBinding>inflateInternal(inflater, R.layout.fragment_chagne_pair, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentChagnePairBinding bind(@NonNull View view) {
        return (FragmentChagnePairBinding) ViewDataBinding.bind(null, view, R.layout.fragment_chagne_pair);
    }
}
