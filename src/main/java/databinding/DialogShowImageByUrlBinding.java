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
 * Binding of layout/dialog_show_image_by_url, made by the app's DataBinderMapperImpl.
 */
public class DialogShowImageByUrlBinding extends ViewDataBinding {
    public DialogShowImageByUrlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogShowImageByUrlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShowImageByUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogShowImageByUrlBinding>inflateInternal(inflater, R.layout.dialog_show_image_by_url, root, attachToRoot, null);
    }

    @NonNull
    public static DialogShowImageByUrlBinding bind(@NonNull View view) {
        return (DialogShowImageByUrlBinding) ViewDataBinding.bind(null, view, R.layout.dialog_show_image_by_url);
    }
}
