/*
 * Wraps the fragment_comments layout: it looks up the comment list and the write button, and holds
 * an authenticated flag and a parent id. Both setters store their value and queue a rebind, and
 * executeBindings uses only the flag to show or hide the button.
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
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/fragment_comments, made by the app's DataBinderMapperImpl.
 */
public class FragmentCommentsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView commentsRecyclerview;
    @NonNull
    public final Button writeCommentButton;
    /**
     * False by default, so the write button stays hidden until setAuthenticated(true) is called
     * and a rebind runs.
     */
    private boolean mAuthenticated;

    public boolean getAuthenticated() {
        return mAuthenticated;
    }

    /** Shows the write button to a logged-in user. */
    public void setAuthenticated(boolean authenticated) {
        this.mAuthenticated = authenticated;
        requestRebind();
    }
    /**
     * Starts at 0 as the Java long default, not -1, until setParentId is called.
     */
    private long mParentId;

    public long getParentId() {
        return mParentId;
    }

    /** The comment the list opens at (-1 for none). */
    public void setParentId(long parentId) {
        // The id is read back through getParentId; the rebind it queues changes no view.
        this.mParentId = parentId;
        requestRebind();
    }

    public FragmentCommentsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.commentsRecyclerview = root.findViewById(R.id.commentsRecyclerview);
        this.writeCommentButton = root.findViewById(R.id.writeCommentButton);
    }

    @Override
    protected void executeBindings() {
        // True shows the button; false removes it from layout with GONE rather than leaving a
        // blank gap.
        writeCommentButton.setVisibility(mAuthenticated ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentCommentsBinding>inflateInternal(inflater, R.layout.fragment_comments, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentCommentsBinding bind(@NonNull View view) {
        return (FragmentCommentsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_comments);
    }
}
