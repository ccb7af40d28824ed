/*
 * Binds the question-and-answer detail screen to two variables: a loading flag and the loaded
 * question with its answer. Each setter stores its value and requests a rebind. executeBindings
 * then shows or hides the progress bar, writes the title, subtitle and body, and shows the link
 * row and the video entry only when the item has them. The like, dislike, share and support views
 * get nothing from this class, so the caller wires them up through the public fields.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.like.LikeButton;
import com.melnodex.melnodex.models.FaqQuestionAnswer;

/**
 * Binding of layout/fragment_question_answer_detail, made by the app's DataBinderMapperImpl.
 */
public class FragmentQuestionAnswerDetailBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView body;
    @NonNull
    public final View ivNavToVideoView;
    @NonNull
    public final ImageView ivThumbnailVideoView;
    @NonNull
    public final TextView llNavToOtherPage;
    @NonNull
    public final LikeButton btnLike;
    @NonNull
    public final LikeButton btnDislike;
    @NonNull
    public final Button btnShareQuestionAnswer;
    @NonNull
    public final TextView llNavToOtherAndOnlineSupport;
    @NonNull
    public final Button llGoToOnlineSupport;
    /**
     * Defaults to false, so the first binding pass hides the progress bar unless loading was set
     * first.
     */
    private boolean mIsLoading;
    @Nullable
    private FaqQuestionAnswer mQuestionAnswer;

    public boolean getIsLoading() {
        return mIsLoading;
    }

    /** Shows the progress while the answer loads. */
    public void setIsLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
        requestRebind();
    }

    @Nullable
    public FaqQuestionAnswer getQuestionAnswer() {
        return mQuestionAnswer;
    }

    /** Shows the question, its answer, its link (when it has one) and its video (when it has one). */
    public void setQuestionAnswer(@Nullable FaqQuestionAnswer questionAnswer) {
        this.mQuestionAnswer = questionAnswer;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // GONE when not loading, so the progress bar takes no space once the content is shown.
        progress.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
        FaqQuestionAnswer answer = mQuestionAnswer;
        // A null item clears all three texts instead of leaving the previous item's text in place.
        title.setText(answer == null ? null : answer.getTitle());
        subTitle.setText(answer == null ? null : answer.getSubTitle());
        body.setText(answer == null ? null : answer.getBody());
        // The link row shows its link's description; with no item or no link the text is cleared.
        llNavToOtherPage.setText(answer == null || answer.getLink() == null ? null : answer.getLink().getDescription());
        // Visibility uses the same test as the text above, so the row is hidden exactly when its
        // text was cleared.
        llNavToOtherPage.setVisibility(answer != null && answer.getLink() != null ? View.VISIBLE : View.GONE);
        // Only the video entry's visibility depends on getExtra; this binding does not set the
        // thumbnail image.
        ivNavToVideoView.setVisibility(answer != null && answer.getExtra() != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up twelve views by id. The framework creates the binding before any binding pass, so
     * these fields are set before executeBindings reads them.
     */
    public FragmentQuestionAnswerDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.progress = root.findViewById(R.id.progress);
        this.title = root.findViewById(R.id.title);
        this.subTitle = root.findViewById(R.id.subTitle);
        this.body = root.findViewById(R.id.body);
        this.ivNavToVideoView = root.findViewById(R.id.ivNavToVideoView);
        this.ivThumbnailVideoView = root.findViewById(R.id.ivThumbnailVideoView);
        this.llNavToOtherPage = root.findViewById(R.id.llNavToOtherPage);
        this.btnLike = root.findViewById(R.id.btnLike);
        this.btnDislike = root.findViewById(R.id.btnDislike);
        this.btnShareQuestionAnswer = root.findViewById(R.id.btnShareQuestionAnswer);
        this.llNavToOtherAndOnlineSupport = root.findViewById(R.id.llNavToOtherAndOnlineSupport);
        this.llGoToOnlineSupport = root.findViewById(R.id.llGoToOnlineSupport);
    }

    @NonNull
    public static FragmentQuestionAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuestionAnswerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The last argument passes no DataBindingComponent, so no custom binding adapters are
        // supplied to this binding.
        return ViewDataBinding.<FragmentQuestionAnswerDetailBinding>inflateInternal(inflater, R.layout.fragment_question_answer_detail, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentQuestionAnswerDetailBinding bind(@NonNull View view) {
        return (FragmentQuestionAnswerDetailBinding) ViewDataBinding.bind(null, view, R.layout.fragment_question_answer_detail);
    }
}
