/*
 * Gives the five text views of a profile comment row (title, date, reply target, body and marks),
 * each found by id once under the root. The binding sets no text, so callers fill every field
 * after inflate or bind returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/item_profile_comment, made by the app's DataBinderMapperImpl.
 */
public class ItemProfileCommentBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtReplyTo;
    @NonNull
    public final TextView txtText;
    @NonNull
    public final TextView txtMarks;

    public ItemProfileCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 tells ViewDataBinding there are no observable fields to watch.
        super(bindingComponent, root, 0);
        // The lookups run once, here; the final fields keep these references for the binding's
        // lifetime.
        this.txtTitle = root.findViewById(R.id.txtTitle);
        this.txtDate = root.findViewById(R.id.txtDate);
        this.txtReplyTo = root.findViewById(R.id.txtReplyTo);
        this.txtText = root.findViewById(R.id.txtText);
        this.txtMarks = root.findViewById(R.id.txtMarks);
    }

    @NonNull
    public static ItemProfileCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProfileCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_profile_comment, adding it to root only when attachToRoot is true.
        return ViewDataBinding.<ItemProfileCommentBinding>inflateInternal(inflater, R.layout.item_profile_comment, root, attachToRoot, null);
    }

    @NonNull
    public static ItemProfileCommentBinding bind(@NonNull View view) {
        // Wraps an already inflated view of item_profile_comment.
        return (ItemProfileCommentBinding) ViewDataBinding.bind(null, view, R.layout.item_profile_comment);
    }
}
