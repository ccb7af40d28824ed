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
 * Binding of layout/dialog_change_convert_items, made by the app's DataBinderMapperImpl.
 */
public class DialogChangeConvertItemsBinding extends ViewDataBinding {
    public DialogChangeConvertItemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogChangeConvertItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeConvertItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogChangeConvertItemsBinding>inflateInternal(inflater, R.layout.dialog_change_convert_items, root, attachToRoot, null);
    }

    @NonNull
    public static DialogChangeConvertItemsBinding bind(@NonNull View view) {
        return (DialogChangeConvertItemsBinding) ViewDataBinding.bind(null, view, R.layout.dialog_change_convert_items);
    }
}
