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
 * Binding of layout/dialog_order_cancelation, made by the app's DataBinderMapperImpl.
 */
public class DialogOrderCancelationBinding extends ViewDataBinding {
    public DialogOrderCancelationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogOrderCancelationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOrderCancelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogOrderCancelationBinding>inflateInternal(inflater, R.layout.dialog_order_cancelation, root, attachToRoot, null);
    }

    @NonNull
    public static DialogOrderCancelationBinding bind(@NonNull View view) {
        return (DialogOrderCancelationBinding) ViewDataBinding.bind(null, view, R.layout.dialog_order_cancelation);
    }
}
