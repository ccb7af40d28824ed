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
 * Binding of layout/fragment_earn_income, made by the app's DataBinderMapperImpl.
 */
public class FragmentEarnIncomeBinding extends ViewDataBinding {
    public FragmentEarnIncomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentEarnIncomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEarnIncomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentEarnIncomeBinding>inflateInternal(inflater, R.layout.fragment_earn_income, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentEarnIncomeBinding bind(@NonNull View view) {
        return (FragmentEarnIncomeBinding) ViewDataBinding.bind(null, view, R.layout.fragment_earn_income);
    }
}
