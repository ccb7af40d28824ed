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
 * Binding of layout/fragment_pair_details, made by the app's DataBinderMapperImpl.
 */
public class FragmentPairDetailsBinding extends ViewDataBinding {
    public FragmentPairDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentPairDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPairDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPairDetailsBinding>inflateInternal(inflater, R.layout.fragment_pair_details, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPairDetailsBinding bind(@NonNull View view) {
        return (FragmentPairDetailsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pair_details);
    }
}
