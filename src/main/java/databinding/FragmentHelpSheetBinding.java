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
 * Binding of layout/fragment_help_sheet, made by the app's DataBinderMapperImpl.
 */
public class FragmentHelpSheetBinding extends ViewDataBinding {
    public FragmentHelpSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentHelpSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHelpSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentHelpSheetBinding>inflateInternal(inflater, R.layout.fragment_help_sheet, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentHelpSheetBinding bind(@NonNull View view) {
        return (FragmentHelpSheetBinding) ViewDataBinding.bind(null, view, R.layout.fragment_help_sheet);
    }
}
