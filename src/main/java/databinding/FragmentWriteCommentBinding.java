/*
 * Binds the comment form: its eleven views are found once by id, and five setters store the view
 * model, the reply target, the comment error, the image flag and the loading flag, each asking for
 * a rebind. The scheduled rebind runs executeBindings, which pushes all five values to the views
 * in one pass. The setters can therefore be called in any order, and several calls before the next
 * frame are applied together. Nothing here reads from the views, so typed text has to be taken
 * from the edit text fields directly.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.melnodex.melnodex.ui.news.comments.WriteCommentViewModel;

/**
 * Binding of layout/fragment_write_comment, made by the app's DataBinderMapperImpl.
 */
public class FragmentWriteCommentBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor from findViewById and is not
     * null-checked, so the layout must contain every id.
     */
    @NonNull
    public final TextView txtReplyTo;
    @NonNull
    public final EditText nameEdittext;
    @NonNull
    public final EditText commentEdittext;
    @NonNull
    public final Button addImageBase;
    @NonNull
    public final ImageView imageview;
    @NonNull
    public final View imageButtons;
    @NonNull
    public final Button changeImageButton;
    @NonNull
    public final Button removeImageButton;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final Button btnCancel;
    /**
     * Null until setViewModel is called; while it is null, submit and cancel get no click
     * listener.
     */
    private WriteCommentViewModel mViewModel;

    @Nullable
    public WriteCommentViewModel getViewModel() {
        return mViewModel;
    }

    /** Its submit and cancel buttons ask the view model. */
    public void setViewModel(@Nullable WriteCommentViewModel viewModel) {
        this.mViewModel = viewModel;
        // This only schedules executeBindings, so the views change when pending bindings run, not
        // when this setter returns.
        requestRebind();
    }
    /**
     * False by default, so a new binding shows the add button and hides the image and its buttons.
     */
    private boolean mHasImage;

    public boolean getHasImage() {
        return mHasImage;
    }

    /** Shows the picked image with its change and remove buttons instead of the add button. */
    public void setHasImage(boolean hasImage) {
        this.mHasImage = hasImage;
        requestRebind();
    }
    /**
     * Null by default, which hides the reply line.
     */
    private String mReplyTo;

    @Nullable
    public String getReplyTo() {
        return mReplyTo;
    }

    /** The name answered, shown above the fields. */
    public void setReplyTo(@Nullable String replyTo) {
        this.mReplyTo = replyTo;
        requestRebind();
    }
    /**
     * Null clears any error shown on the comment field.
     */
    private String mCommentError;

    @Nullable
    public String getCommentError() {
        return mCommentError;
    }

    /** The comment field's error. */
    public void setCommentError(@Nullable String commentError) {
        this.mCommentError = commentError;
        requestRebind();
    }
    /**
     * False by default, which hides the progress bar and leaves both buttons enabled.
     */
    private boolean mIsLoading;

    public boolean getIsLoading() {
        return mIsLoading;
    }

    /** Shows the progress and holds the buttons while the comment is sent. */
    public void setIsLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
        requestRebind();
    }

    public FragmentWriteCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields the base class tracks; none are tracked, so the
        // views follow only the setters below.
        super(bindingComponent, root, 0);
        this.txtReplyTo = root.findViewById(R.id.txtReplyTo);
        this.nameEdittext = root.findViewById(R.id.nameEdittext);
        this.commentEdittext = root.findViewById(R.id.commentEdittext);
        this.addImageBase = root.findViewById(R.id.addImageBase);
        this.imageview = root.findViewById(R.id.imageview);
        this.imageButtons = root.findViewById(R.id.imageButtons);
        this.changeImageButton = root.findViewById(R.id.changeImageButton);
        this.removeImageButton = root.findViewById(R.id.removeImageButton);
        this.progress = root.findViewById(R.id.progress);
        this.btnSubmit = root.findViewById(R.id.btnSubmit);
        this.btnCancel = root.findViewById(R.id.btnCancel);
    }

    @Override
    protected void executeBindings() {
        // The view model is copied to a local so each lambda keeps the one present at bind time; a
        // later setViewModel takes effect only at the next rebind.
        WriteCommentViewModel viewModel = mViewModel;
        // A null view model removes the listener instead of leaving one that would call through
        // null.
        btnSubmit.setOnClickListener(viewModel == null ? null : v -> viewModel.submit());
        btnCancel.setOnClickListener(viewModel == null ? null : v -> viewModel.cancel());
        // Example: replyTo "x" shows "@x"; null clears the text, and the next line hides the view.
        txtReplyTo.setText(mReplyTo == null ? null : "@" + mReplyTo);
        txtReplyTo.setVisibility(mReplyTo == null ? View.GONE : View.VISIBLE);
        commentEdittext.setError(mCommentError);
        // The add button is shown exactly when the image and its buttons are hidden, so for any
        // value of mHasImage only one of the two is visible.
        addImageBase.setVisibility(mHasImage ? View.GONE : View.VISIBLE);
        imageview.setVisibility(mHasImage ? View.VISIBLE : View.GONE);
        imageButtons.setVisibility(mHasImage ? View.VISIBLE : View.GONE);
        progress.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
        // While loading is true, both buttons are disabled and their listeners get no clicks until
        // setIsLoading(false) is bound.
        btnSubmit.setEnabled(!mIsLoading);
        btnCancel.setEnabled(!mIsLoading);
    }

    @NonNull
    public static FragmentWriteCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent's layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWriteCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_write_comment and builds this binding through the data binding mapper,
        // with no binding component.
        return ViewDataBinding.<FragmentWriteCommentBinding>inflateInternal(inflater, R.layout.fragment_write_comment, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentWriteCommentBinding bind(@NonNull View view) {
        // Binds an already inflated view; the cast holds only if the view came from
        // fragment_write_comment.
        return (FragmentWriteCommentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_write_comment);
    }
}
