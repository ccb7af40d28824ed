/*
 * Drives an expandable alert row from eight plain values. Each setter stores its value and
 * schedules a rebind, and executeBindings then writes the four strings into their text views and
 * derives visibility from the flags. The message shows whenever the row is expanded, while the
 * detail container and the navigation button each also need their own flag, so a collapsed row
 * hides all three. The seen-status image is looked up but never written by this class.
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
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;

/**
 * Binding of layout/item_user_alerts, made by the app's DataBinderMapperImpl.
 */
public class ItemUserAlertsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgSeenStatus;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TextView txtTime;
    @NonNull
    public final TextView txtDescription;
    @NonNull
    public final TextView txtMessage;
    @NonNull
    public final ComposeView detailContainer;
    @NonNull
    public final Button btnNavigation;
    private String mTitle;
    private String mDescription;
    private String mMessage;
    private String mTime;
    /**
     * All three flags start false, so a fresh binding shows a collapsed row with no message,
     * details or navigation button.
     */
    private boolean mIsExpanded;
    private boolean mDetailExists;
    private boolean mHasNavigation;
    private String mNavLabel;

    public String getTitle() {
        return mTitle;
    }

    /** The alert's title. */
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        // requestRebind schedules one pass however many setters run before it, so setting all
        // eight values costs a single executeBindings.
        requestRebind();
    }

    public String getDescription() {
        return mDescription;
    }

    /** The line under the title. */
    public void setDescription(@Nullable String description) {
        this.mDescription = description;
        requestRebind();
    }

    public String getMessage() {
        return mMessage;
    }

    /** The text shown when the row is expanded. */
    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        requestRebind();
    }

    public String getTime() {
        return mTime;
    }

    /** When the alert was made. */
    public void setTime(@Nullable String time) {
        this.mTime = time;
        requestRebind();
    }

    public boolean getIsExpanded() {
        return mIsExpanded;
    }

    /** Shows the message, the details and the link of an expanded row. */
    public void setIsExpanded(boolean isExpanded) {
        this.mIsExpanded = isExpanded;
        requestRebind();
    }

    public boolean getDetailExists() {
        return mDetailExists;
    }

    /** Whether the details (set into detailContainer) show when expanded. */
    public void setDetailExists(boolean detailExists) {
        this.mDetailExists = detailExists;
        requestRebind();
    }

    public boolean getHasNavigation() {
        return mHasNavigation;
    }

    /** Whether the link button shows when expanded. */
    public void setHasNavigation(boolean hasNavigation) {
        this.mHasNavigation = hasNavigation;
        requestRebind();
    }

    public String getNavLabel() {
        return mNavLabel;
    }

    /** The link button's text. */
    public void setNavLabel(@Nullable String navLabel) {
        this.mNavLabel = navLabel;
        requestRebind();
    }

    /**
     * Each pass rewrites every view from the fields, not only the changed ones; a null string
     * shows as empty text.
     */
    @Override
    protected void executeBindings() {
        txtTitle.setText(mTitle);
        txtDescription.setText(mDescription);
        txtMessage.setText(mMessage);
        txtTime.setText(mTime);
        txtMessage.setVisibility(mIsExpanded ? View.VISIBLE : View.GONE);
        // For example, expanded true with detailExists false leaves the container GONE while the
        // message shows; a collapsed row hides it whatever detailExists is.
        detailContainer.setVisibility(mIsExpanded && mDetailExists ? View.VISIBLE : View.GONE);
        btnNavigation.setVisibility(mIsExpanded && mHasNavigation ? View.VISIBLE : View.GONE);
        // The label is written even while the button is hidden, so it is already in place when the
        // row expands.
        btnNavigation.setText(mNavLabel);
    }

    /**
     * Seven lookups by id under root; imgSeenStatus is found here but not touched by
     * executeBindings.
     */
    public ItemUserAlertsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.imgSeenStatus = root.findViewById(R.id.imgSeenStatus);
        this.txtTitle = root.findViewById(R.id.txtTitle);
        this.txtTime = root.findViewById(R.id.txtTime);
        this.txtDescription = root.findViewById(R.id.txtDescription);
        this.txtMessage = root.findViewById(R.id.txtMessage);
        this.detailContainer = root.findViewById(R.id.detailContainer);
        this.btnNavigation = root.findViewById(R.id.btnNavigation);
    }

    @NonNull
    public static ItemUserAlertsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemUserAlertsBinding>inflateInternal(inflater, R.layout.item_user_alerts, root, attachToRoot, null);
    }

    /**
     * The view must be the root of an item_user_alerts tree for the cast to hold.
     */
    @NonNull
    public static ItemUserAlertsBinding bind(@NonNull View view) {
        return (ItemUserAlertsBinding) ViewDataBinding.bind(null, view, R.layout.item_user_alerts);
    }
}
