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
 * Binding of layout/dialog_active_ga, made by the app's DataBinderMapperImpl.
 */
public class DialogActiveGaBinding extends ViewDataBinding {
    public DialogActiveGaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogActiveGaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogActiveGaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogActiveGaBinding>inflateInternal(inflater, R.layout.dialog_active_ga, root, attachToRoot, null);
    }

    @NonNull
    public static DialogActiveGaBinding bind(@NonNull View view) {
        return (DialogActiveGaBinding) ViewDataBinding.bind(null, view, R.layout.dialog_active_ga);
    }
}
