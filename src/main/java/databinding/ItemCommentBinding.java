/*
 * Gives typed access to the twelve views of a comment row: name, date, reply target, text, image,
 * like and dislike toggles with their counts, and the reply, report and show-replies buttons. No
 * variables are bound, so the holder sets every text, image, check state and listener directly
 * through the public fields.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of layout/item_comment, made by the app's DataBinderMapperImpl.
 */
public class ItemCommentBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtName;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtReplyTo;
    @NonNull
    public final TextView txtText;
    @NonNull
    public final ImageView imgComment;
    /**
     * The like and dislike toggles are CheckBoxes, so each keeps its own checked state; keeping
     * the two exclusive is up to the caller.
     */
    @NonNull
    public final CheckBox btnLike;
    @NonNull
    public final TextView txtLikes;
    @NonNull
    public final CheckBox btnDislike;
    @NonNull
    public final TextView txtDislikes;
    @NonNull
    public final Button btnReply;
    @NonNull
    public final Button btnReport;
    /**
     * Like the other views, this is found once and never hidden or shown by this class.
     */
    @NonNull
    public final Button btnShowReplies;

    public ItemCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means the base class tracks no observable fields, so nothing refreshes these views
        // automatically.
        super(bindingComponent, root, 0);
        this.txtName = root.findViewById(R.id.txtName);
        this.txtDate = root.findViewById(R.id.txtDate);
        this.txtReplyTo = root.findViewById(R.id.txtReplyTo);
        this.txtText = root.findViewById(R.id.txtText);
        this.imgComment = root.findViewById(R.id.imgComment);
        this.btnLike = root.findViewById(R.id.btnLike);
        this.txtLikes = root.findViewById(R.id.txtLikes);
        this.btnDislike = root.findViewById(R.id.btnDislike);
        this.txtDislikes = root.findViewById(R.id.txtDislikes);
        this.btnReply = root.findViewById(R.id.btnReply);
        this.btnReport = root.findViewById(R.id.btnReport);
        // Every id is looked up without a null check, so the layout must contain all twelve.
        this.btnShowReplies = root.findViewById(R.id.btnShowReplies);
    }

    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_comment through the mapper with no binding component.
        return ViewDataBinding.<ItemCommentBinding>inflateInternal(inflater, R.layout.item_comment, root, attachToRoot, null);
    }

    @NonNull
    public static ItemCommentBinding bind(@NonNull View view) {
        // The view must come from item_comment for the cast to hold.
        return (ItemCommentBinding) ViewDataBinding.bind(null, view, R.layout.item_comment);
    }
}
