/*
 * Binds one news row of the item_news layout, collecting its image, title, view, comment and like
 * counts, and like and dislike checkboxes at construction. No variables or rebind code exist here,
 * so callers fill the texts and image and read or set the checkbox states through these fields.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of layout/item_news, made by the app's DataBinderMapperImpl.
 */
public class ItemNewsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView viewCount;
    @NonNull
    public final TextView commentCount;
    @NonNull
    public final TextView likeCount;
    /**
     * Like and dislike are separate CheckBoxes and nothing here makes them exclusive, so both can
     * be checked at once.
     */
    @NonNull
    public final CheckBox btnLike;
    @NonNull
    public final CheckBox btnDislike;
    public ItemNewsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each id must exist in item_news, since findViewById returns null for a missing one.
        this.image = root.findViewById(R.id.image);
        this.title = root.findViewById(R.id.title);
        this.viewCount = root.findViewById(R.id.viewCount);
        this.commentCount = root.findViewById(R.id.commentCount);
        this.likeCount = root.findViewById(R.id.likeCount);
        this.btnLike = root.findViewById(R.id.btnLike);
        this.btnDislike = root.findViewById(R.id.btnDislike);
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_news through the mapper, which calls the constructor above with the new
        // root.
        return ViewDataBinding.<ItemNewsBinding>inflateInternal(inflater, R.layout.item_news, root, attachToRoot, null);
    }

    @NonNull
    public static ItemNewsBinding bind(@NonNull View view) {
        return (ItemNewsBinding) ViewDataBinding.bind(null, view, R.layout.item_news);
    }
}
