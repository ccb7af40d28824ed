/*
 * Binds the part_you_are layout without child views, variables or observed fields;
 * PartYouAreFaBinding extends it through the public constructor, so callers can hold either one as
 * this type.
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
 * Binding of layout/part_you_are, made by the app's DataBinderMapperImpl.
 */
public class PartYouAreBinding extends ViewDataBinding {
    public PartYouAreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With 0 local fields the base class has nothing to observe, and the subclass adds no
        // fields, so no data change schedules a rebind.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static PartYouAreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartYouAreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PartYouAreBinding>inflateInternal(inflater, R.layout.part_you_are, root, attachToRoot, null);
    }

    @NonNull
    public static PartYouAreBinding bind(@NonNull View view) {
        return (PartYouAreBinding) ViewDataBinding.bind(null, view, R.layout.part_you_are);
    }
}
