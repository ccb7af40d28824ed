/*
 * Shows a user's profile. executeBindings puts the title in the toolbar and fills four count texts
 * from UserInfo through format strings. All four texts are hidden while no UserInfo is set.
 * setTitle and setUserInfo store a value and request a rebind, so both take effect together at the
 * next pending bind. The shimmer, root layout and comments list are only exposed here and are
 * driven by the caller.
 */
package databinding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melnodex.melnodex.R;

import model.UserInfo;

/**
 * Binding of layout/fragment_user_profile, made by the app's DataBinderMapperImpl: the user's name
 * ([title]) in the toolbar, their counts ([userInfo]) and the list of their comments.
 */
public class FragmentUserProfileBinding extends ViewDataBinding {
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout cdlRoot;
    @NonNull
    public final TextView txtCommentsCount;
    @NonNull
    public final TextView txtNewsMarks;
    @NonNull
    public final TextView txtFaqMarks;
    @NonNull
    public final TextView txtCurrencyMarks;
    @NonNull
    public final RecyclerView commentsRecyclerview;
    @Nullable
    private String mTitle;
    @Nullable
    private UserInfo mUserInfo;

    /**
     * The zero given to super means no observable fields are tracked by the base class.
     */
    public FragmentUserProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.cdlRoot = root.findViewById(R.id.cdlRoot);
        this.txtCommentsCount = root.findViewById(R.id.txtCommentsCount);
        this.txtNewsMarks = root.findViewById(R.id.txtNewsMarks);
        this.txtFaqMarks = root.findViewById(R.id.txtFaqMarks);
        this.txtCurrencyMarks = root.findViewById(R.id.txtCurrencyMarks);
        this.commentsRecyclerview = root.findViewById(R.id.commentsRecyclerview);
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        requestRebind();
    }

    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.mUserInfo = userInfo;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null title clears the toolbar title.
        toolbar.setTitle(mTitle);
        Resources res = getRoot().getResources();
        UserInfo info = mUserInfo;
        // The four counts share one visibility: visible when a UserInfo is set, gone when it is
        // not.
        int visibility = info != null ? View.VISIBLE : View.GONE;
        for (TextView view : new TextView[] {txtCommentsCount, txtNewsMarks, txtFaqMarks, txtCurrencyMarks}) {
            view.setVisibility(visibility);
        }
        // With no info, the texts are hidden but keep whatever they showed before.
        if (info == null) return;
        // The wording comes from string resources. Each label takes the counts as format arguments
        // in the order passed.
        txtCommentsCount.setText(res.getString(R.string.label_user_comments_count, info.getCommentsCount()));
        // The mark labels each take two counts, likes first and then dislikes. The banner counts
        // feed the news label.
        txtNewsMarks.setText(res.getString(R.string.label_user_news_marks, info.getBannersLikesCount(), info.getBannersDislikesCount()));
        txtFaqMarks.setText(res.getString(R.string.label_user_faq_marks, info.getQuestionsLikesCount(), info.getQuestionsDislikesCount()));
        // The currency label uses the global currency like and dislike counts, in the same
        // likes-then-dislikes order.
        txtCurrencyMarks.setText(res.getString(R.string.label_user_currency_marks,
                info.getGlobalCurrencyLikesCount(), info.getGlobalCurrencyDislikesCount()));
    }

    @NonNull
    public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The data binding library inflates fragment_user_profile and returns this binding. No
        // DataBindingComponent is passed.
        return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentUserProfileBinding bind(@NonNull View view) {
        // The cast only holds for a view inflated from fragment_user_profile.
        return (FragmentUserProfileBinding) ViewDataBinding.bind(null, view, R.layout.fragment_user_profile);
    }
}
