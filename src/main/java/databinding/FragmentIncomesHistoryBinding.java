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
 * Binding of layout/fragment_incomes_history, made by the app's DataBinderMapperImpl.
 */
public class FragmentIncomesHistoryBinding extends ViewDataBinding {
    public FragmentIncomesHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentIncomesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIncomesHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentIncomesHistoryBinding>inflateInternal(inflater, R.layout.fragment_incomes_history, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentIncomesHistoryBinding bind(@NonNull View view) {
        return (FragmentIncomesHistoryBinding) ViewDataBinding.bind(null, view, R.layout.fragment_incomes_history);
    }
}
