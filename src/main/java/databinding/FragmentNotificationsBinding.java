/*
 * Exposes the notifications screen's buttons, list and empty-list icon for the caller to drive,
 * and binds only the progress bar from a loading flag. setIsLoading stores the flag and asks for a
 * rebind, after which executeBindings shows the progress or takes it out of the layout.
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
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/fragment_notifications, made by the app's DataBinderMapperImpl.
 */
public class FragmentNotificationsBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAllNotification;
    @NonNull
    public final Button btnUnreadNotification;
    @NonNull
    public final Button btnReadAll;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ImageView icEmptyList;
    @NonNull
    public final ProgressBar pbProgress;
    /**
     * Starts false, so the progress stays hidden until setIsLoading(true) is called.
     */
    private boolean mIsLoading;

    public boolean getIsLoading() {
        return mIsLoading;
    }

    /** Shows the progress while the first page loads. */
    public void setIsLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The list, the empty icon and the buttons are not touched here; only the progress follows
        // the flag, and GONE frees its space.
        pbProgress.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
    }

    public FragmentNotificationsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Runs before any rebind, so the fields are set by the time executeBindings reads
        // pbProgress.
        super(bindingComponent, root, 0);
        this.btnAllNotification = root.findViewById(R.id.btnAllNotification);
        this.btnUnreadNotification = root.findViewById(R.id.btnUnreadNotification);
        this.btnReadAll = root.findViewById(R.id.btnReadAll);
        this.list = root.findViewById(R.id.list);
        this.icEmptyList = root.findViewById(R.id.icEmptyList);
        this.pbProgress = root.findViewById(R.id.pbProgress);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentNotificationsBinding bind(@NonNull View view) {
        // Casts the binding the mapper returns for this view to this class.
        return (FragmentNotificationsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_notifications);
    }
}
