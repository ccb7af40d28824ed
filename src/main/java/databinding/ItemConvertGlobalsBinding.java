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
 * Binding of layout/item_convert_globals, made by the app's DataBinderMapperImpl.
 */
public class ItemConvertGlobalsBinding extends ViewDataBinding {
    public ItemConvertGlobalsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemConvertGlobalsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConvertGlobalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemConvertGlobalsBinding>inflateInternal(inflater, R.layout.item_convert_globals, root, attachToRoot, null);
    }

    @NonNull
    public static ItemConvertGlobalsBinding bind(@NonNull View view) {
        return (ItemConvertGlobalsBinding) ViewDataBinding.bind(null, view, R.layout.item_convert_globals);
    }
}
