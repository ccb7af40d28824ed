/*
 * Gives the item_home_slider layout a binding type without view fields or variables, so it only
 * carries the root view and the standard inflate and bind entry points.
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
 * Binding of layout/item_home_slider, made by the app's DataBinderMapperImpl.
 */
public class ItemHomeSliderBinding extends ViewDataBinding {
    public ItemHomeSliderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemHomeSliderBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attaching; the caller places the returned root
        // view wherever it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemHomeSliderBinding>inflateInternal(inflater, R.layout.item_home_slider, root, attachToRoot, null);
    }

    @NonNull
    public static ItemHomeSliderBinding bind(@NonNull View view) {
        // Works only on a view inflated from item_home_slider.
        return (ItemHomeSliderBinding) ViewDataBinding.bind(null, view, R.layout.item_home_slider);
    }
}
