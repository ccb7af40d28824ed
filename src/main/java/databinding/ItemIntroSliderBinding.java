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
 * Binding of layout/item_intro_slider, made by the app's DataBinderMapperImpl.
 */
public class ItemIntroSliderBinding extends ViewDataBinding {
    public ItemIntroSliderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemIntroSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIntroSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemIntroSliderBinding>inflateInternal(inflater, R.layout.item_intro_slider, root, attachToRoot, null);
    }

    @NonNull
    public static ItemIntroSliderBinding bind(@NonNull View view) {
        return (ItemIntroSliderBinding) ViewDataBinding.bind(null, view, R.layout.item_intro_slider);
    }
}
