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
 * Binding of layout/fragment_currency_converter, made by the app's DataBinderMapperImpl.
 */
public class FragmentCurrencyConverterBinding extends ViewDataBinding {
    public FragmentCurrencyConverterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentCurrencyConverterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCurrencyConverterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentCurrencyConverterBinding>inflateInternal(inflater, R.layout.fragment_currency_converter, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentCurrencyConverterBinding bind(@NonNull View view) {
        return (FragmentCurrencyConverterBinding) ViewDataBinding.bind(null, view, R.layout.fragment_currency_converter);
    }
}
