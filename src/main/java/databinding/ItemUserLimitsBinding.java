/*
 * Wraps the item_user_limits view tree without view fields or variables. Instances come from
 * either inflate overload or from bind on an existing root.
 */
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
 * Binding of layout/item_user_limits, made by the app's DataBinderMapperImpl.
 */
public class ItemUserLimitsBinding extends ViewDataBinding {
    /**
     * Passing zero as the observed field count means no observable ever schedules a rebind for
     * this binding.
     */
    public ItemUserLimitsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemUserLimitsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null DataBindingComponent is passed, so the default component is used.
     */
    @NonNull
    public static ItemUserLimitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemUserLimitsBinding>inflateInternal(inflater, R.layout.item_user_limits, root, attachToRoot, null);
    }

    @NonNull
    public static ItemUserLimitsBinding bind(@NonNull View view) {
        return (ItemUserLimitsBinding) ViewDataBinding.bind(null, view, R.layout.item_user_limits);
    }
}
