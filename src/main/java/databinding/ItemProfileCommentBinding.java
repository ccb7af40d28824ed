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
 * Binding of layout/item_profile_comment, made by the app's DataBinderMapperImpl.
 */
public class ItemProfileCommentBinding extends ViewDataBinding {
    public ItemProfileCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemProfileCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProfileCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemProfileCommentBinding>inflateInternal(inflater, R.layout.item_profile_comment, root, attachToRoot, null);
    }

    @NonNull
    public static ItemProfileCommentBinding bind(@NonNull View view) {
        return (ItemProfileCommentBinding) ViewDataBinding.bind(null, view, R.layout.item_profile_comment);
    }
}
