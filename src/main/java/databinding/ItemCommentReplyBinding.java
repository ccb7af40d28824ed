/*
 * Inflates or binds the comment reply layout and exposes only its root view. No child views are
 * cached and no variables are bound, so content is set through getRoot.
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
 * Binding of layout/item_comment_reply, made by the app's DataBinderMapperImpl.
 */
public class ItemCommentReplyBinding extends ViewDataBinding {
    public ItemCommentReplyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked and no view ids are looked up.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_comment_reply through the mapper with no binding component.
        return ViewDataBinding.<ItemCommentReplyBinding>inflateInternal(inflater, R.layout.item_comment_reply, root, attachToRoot, null);
    }

    @NonNull
    public static ItemCommentReplyBinding bind(@NonNull View view) {
        // Binds a view inflated from item_comment_reply; views from any other layout fail the
        // cast.
        return (ItemCommentReplyBinding) ViewDataBinding.bind(null, view, R.layout.item_comment_reply);
    }
}
