/*
 * Shows one news item and the state of its comment section. setNews and four boolean setters only
 * store a value and ask for a rebind. executeBindings then copies the item's fields into the
 * header views, loads its image, and sets visibility for the image picker and the comment list's
 * empty, loading and retry views. Views such as the share button, the name and comment fields and
 * the comment list are only exposed to the caller and are never set here.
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
import androidx.recyclerview.widget.RecyclerView;
import com.like.LikeButton;
import com.bumptech.glide.Glide;
import com.melnodex.melnodex.models.NewsInfo;

/**
 * Binding of layout/fragment_news_info, made by the app's DataBinderMapperImpl.
 */
public class FragmentNewsInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView newsImage;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView viewCount;
    @NonNull
    public final TextView description;
    @NonNull
    public final LikeButton btnLike;
    @NonNull
    public final LikeButton btnDislike;
    @NonNull
    public final Button btnShareNews;
    @NonNull
    public final TextView commentHelperTextview;
    @NonNull
    public final EditText nameEdittext;
    @NonNull
    public final EditText commentEdittext;
    @NonNull
    public final Button addImageBase;
    @NonNull
    public final ImageView imageview;
    @NonNull
    public final Button changeImageButton;
    @NonNull
    public final Button removeImageButton;
    @NonNull
    public final Button submitCommentButton;
    @NonNull
    public final ProgressBar commentsProgress;
    @NonNull
    public final Button retryView;
    @NonNull
    public final TextView txtNoComments;
    @NonNull
    public final RecyclerView commentsRecyclerview;
    @NonNull
    public final Button seeAllCommentsButton;
    @NonNull
    public final View imageButtons;
    /**
     * Null leaves the header views as they were, because executeBindings skips them instead of
     * clearing them.
     */
    private NewsInfo mNews;

    @Nullable
    public NewsInfo getNews() {
        return mNews;
    }

    /** Shows the news item: its image, title, views, text and the user's like. */
    public void setNews(@Nullable NewsInfo news) {
        this.mNews = news;
        requestRebind();
    }
    /**
     * False, the starting value, shows the add-image button and hides the picked image and its
     * buttons.
     */
    private boolean mImageVisible;

    public boolean getImageVisible() {
        return mImageVisible;
    }

    /** Shows the picked image with its change and remove buttons instead of the add button. */
    public void setImageVisible(boolean imageVisible) {
        this.mImageVisible = imageVisible;
        requestRebind();
    }
    /**
     * Starts false, so the no-comments text stays hidden until setEmpty(true).
     */
    private boolean mEmpty;

    public boolean getEmpty() {
        return mEmpty;
    }

    /** True when the list has no comments; then the no-comments text shows unless loading or retry does. */
    public void setEmpty(boolean empty) {
        this.mEmpty = empty;
        requestRebind();
    }
    private boolean mLoading;

    public boolean getLoading() {
        return mLoading;
    }

    /** Shows the progress while the first comments load. */
    public void setLoading(boolean loading) {
        this.mLoading = loading;
        requestRebind();
    }
    /**
     * Independent of mLoading, so when both are true the progress and the retry button show
     * together.
     */
    private boolean mRetry;

    public boolean getRetry() {
        return mRetry;
    }

    /** Shows the retry button when the first comments failed to load. */
    public void setRetry(boolean retry) {
        this.mRetry = retry;
        requestRebind();
    }

    public FragmentNewsInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero passed up means the binding registers no observable fields, so only the
        // explicit setters cause rebinds.
        super(bindingComponent, root, 0);
        this.newsImage = root.findViewById(R.id.newsImage);
        this.title = root.findViewById(R.id.title);
        this.viewCount = root.findViewById(R.id.viewCount);
        this.description = root.findViewById(R.id.description);
        this.btnLike = root.findViewById(R.id.btnLike);
        this.btnDislike = root.findViewById(R.id.btnDislike);
        this.btnShareNews = root.findViewById(R.id.btnShareNews);
        this.commentHelperTextview = root.findViewById(R.id.commentHelperTextview);
        this.nameEdittext = root.findViewById(R.id.nameEdittext);
        this.commentEdittext = root.findViewById(R.id.commentEdittext);
        this.addImageBase = root.findViewById(R.id.addImageBase);
        this.imageview = root.findViewById(R.id.imageview);
        this.changeImageButton = root.findViewById(R.id.changeImageButton);
        this.removeImageButton = root.findViewById(R.id.removeImageButton);
        this.submitCommentButton = root.findViewById(R.id.submitCommentButton);
        this.commentsProgress = root.findViewById(R.id.commentsProgress);
        this.retryView = root.findViewById(R.id.retryView);
        this.txtNoComments = root.findViewById(R.id.txtNoComments);
        this.commentsRecyclerview = root.findViewById(R.id.commentsRecyclerview);
        this.seeAllCommentsButton = root.findViewById(R.id.seeAllCommentsButton);
        this.imageButtons = root.findViewById(R.id.imageButtons);
    }

    @Override
    protected void executeBindings() {
        NewsInfo news = mNews;
        // Header fields are written only for a non-null item.
        if (news != null) {
            title.setText(news.getTitle());
            description.setText(news.getDescription());
            // The count goes in as a format argument of format_news_views, so the resource decides
            // its wording and placement.
            viewCount.setText(getRoot().getContext().getString(R.string.format_news_views, news.getViewCount()));
            btnLike.setLiked(news.isBanner());
            // Glide.with(view) ties the request to that view's lifecycle, and a later load into
            // the same view replaces this one.
            Glide.with(newsImage).load(news.getImageUrl()).into(newsImage);
        }
        // Three views follow one flag: the add button shows exactly when the picked image and its
        // button group do not.
        addImageBase.setVisibility(mImageVisible ? View.GONE : View.VISIBLE);
        imageview.setVisibility(mImageVisible ? View.VISIBLE : View.GONE);
        imageButtons.setVisibility(mImageVisible ? View.VISIBLE : View.GONE);
        // Example: empty true with loading true hides the text and shows the progress, while empty
        // true with both other flags false shows only the text.
        txtNoComments.setVisibility(mEmpty && !mLoading && !mRetry ? View.VISIBLE : View.GONE);
        commentsProgress.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        retryView.setVisibility(mRetry ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static FragmentNewsInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentNewsInfoBinding>inflateInternal(inflater, R.layout.fragment_news_info, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentNewsInfoBinding bind(@NonNull View view) {
        return (FragmentNewsInfoBinding) ViewDataBinding.bind(null, view, R.layout.fragment_news_info);
    }
}
