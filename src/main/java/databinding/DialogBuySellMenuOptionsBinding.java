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
 * Binding of layout/dialog_buy_sell_menu_options, made by the app's DataBinderMapperImpl.
 */
public class DialogBuySellMenuOptionsBinding extends ViewDataBinding {
    public DialogBuySellMenuOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogBuySellMenuOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBuySellMenuOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogBuySellMenuOptionsBinding>inflateInternal(inflater, R.layout.dialog_buy_sell_menu_options, root, attachToRoot, null);
    }

    @NonNull
    public static DialogBuySellMenuOptionsBinding bind(@NonNull View view) {
        return (DialogBuySellMenuOptionsBinding) ViewDataBinding.bind(null, view, R.layout.dialog_buy_sell_menu_options);
    }
}
