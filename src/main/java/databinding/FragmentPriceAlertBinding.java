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
 * Binding of layout/fragment_price_alert, made by the app's DataBinderMapperImpl.
 */
public class FragmentPriceAlertBinding extends ViewDataBinding {
    public FragmentPriceAlertBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentPriceAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPriceAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPriceAlertBinding>inflateInternal(inflater, R.layout.fragment_price_alert, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPriceAlertBinding bind(@NonNull View view) {
        return (FragmentPriceAlertBinding) ViewDataBinding.bind(null, view, R.layout.fragment_price_alert);
    }
}
