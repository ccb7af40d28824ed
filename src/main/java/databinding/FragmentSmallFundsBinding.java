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
 * Binding of layout/fragment_small_funds, made by the app's DataBinderMapperImpl.
 */
public class FragmentSmallFundsBinding extends ViewDataBinding {
    public FragmentSmallFundsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentSmallFundsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmallFundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentSmallFundsBinding>inflateInternal(inflater, R.layout.fragment_small_funds, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentSmallFundsBinding bind(@NonNull View view) {
        return (FragmentSmallFundsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_small_funds);
    }
}
