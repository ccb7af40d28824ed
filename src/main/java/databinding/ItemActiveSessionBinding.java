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
 * Binding of layout/item_active_session, made by the app's DataBinderMapperImpl.
 */
public class ItemActiveSessionBinding extends ViewDataBinding {
    public ItemActiveSessionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemActiveSessionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActiveSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemActiveSessionBinding>inflateInternal(inflater, R.layout.item_active_session, root, attachToRoot, null);
    }

    @NonNull
    public static ItemActiveSessionBinding bind(@NonNull View view) {
        return (ItemActiveSessionBinding) ViewDataBinding.bind(null, view, R.layout.item_active_session);
    }
}
