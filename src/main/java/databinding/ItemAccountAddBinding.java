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
 * Binding of layout/item_account_add, made by the app's DataBinderMapperImpl.
 */
public class ItemAccountAddBinding extends ViewDataBinding {
    public ItemAccountAddBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemAccountAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemAccountAddBinding>inflateInternal(inflater, R.layout.item_account_add, root, attachToRoot, null);
    }

    @NonNull
    public static ItemAccountAddBinding bind(@NonNull View view) {
        return (ItemAccountAddBinding) ViewDataBinding.bind(null, view, R.layout.item_account_add);
    }
}
