/*
 * Wraps the part_main_search view tree with no child view fields and no bound variables, so
 * callers reach its views through the root.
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
 * Binding of layout/part_main_search, made by the app's DataBinderMapperImpl.
 */
public class PartMainSearchBinding extends ViewDataBinding {
    /**
     * The zero observed-field count means nothing here is watched for changes.
     */
    public PartMainSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static PartMainSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflateInternal inflates under the given parent, attaching only when attachToRoot is true,
     * and lets the mapper create the binding.
     */
    @NonNull
    public static PartMainSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PartMainSearchBinding>inflateInternal(inflater, R.layout.part_main_search, root, attachToRoot, null);
    }

    @NonNull
    public static PartMainSearchBinding bind(@NonNull View view) {
        return (PartMainSearchBinding) ViewDataBinding.bind(null, view, R.layout.part_main_search);
    }
}
