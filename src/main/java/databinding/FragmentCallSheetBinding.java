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
 * Binding of layout/fragment_call_sheet, made by the app's DataBinderMapperImpl.
 */
public class FragmentCallSheetBinding extends ViewDataBinding {
    public FragmentCallSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentCallSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCallSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentCallSheetBinding>inflateInternal(inflater, R.layout.fragment_call_sheet, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentCallSheetBinding bind(@NonNull View view) {
        return (FragmentCallSheetBinding) ViewDataBinding.bind(null, view, R.layout.fragment_call_sheet);
    }
}
