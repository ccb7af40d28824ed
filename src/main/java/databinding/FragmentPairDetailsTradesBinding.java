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
 * Binding of layout/fragment_pair_details_trades, made by the app's DataBinderMapperImpl.
 */
public class FragmentPairDetailsTradesBinding extends ViewDataBinding {
    public FragmentPairDetailsTradesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentPairDetailsTradesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPairDetailsTradesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPairDetailsTradesBinding>inflateInternal(inflater, R.layout.fragment_pair_details_trades, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPairDetailsTradesBinding bind(@NonNull View view) {
        return (FragmentPairDetailsTradesBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pair_details_trades);
    }
}
