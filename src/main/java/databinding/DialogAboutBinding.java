/*
 * Binds dialog_about. The constructor looks up five child views once, and three variables (release
 * notes, a target view for them, and the installed version) are stored by setters that each
 * schedule a rebind. In executeBindings the notes go into the target view and the installed
 * version is formatted into tvInstalledVersion. The binding never writes to mLastVersion,
 * updateAttention or the two buttons, so their content and clicks come from outside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/dialog_about, made by the app's DataBinderMapperImpl.
 */
public class DialogAboutBinding extends ViewDataBinding {
    @NonNull public final TextView mLastVersion;
    @NonNull public final TextView tvInstalledVersion;
    @NonNull public final TextView updateAttention;
    @NonNull public final Button btnUpdate;
    @NonNull public final Button btnClose;
    @Nullable private String mReleaseNotes;
    /**
     * Any View may be stored here, but only a TextView receives the notes.
     */
    @Nullable private View mLastVersionView;
    @Nullable private String mInstalledVersion;

    public DialogAboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mLastVersion = root.findViewById(R.id.mLastVersion);
        tvInstalledVersion = root.findViewById(R.id.tvInstalledVersion);
        updateAttention = root.findViewById(R.id.updateAttention);
        btnUpdate = root.findViewById(R.id.btnUpdate);
        btnClose = root.findViewById(R.id.btnClose);
    }

    @Nullable
    public String getReleaseNotes() {
        return mReleaseNotes;
    }

    public void setReleaseNotes(@Nullable String releaseNotes) {
        mReleaseNotes = releaseNotes;
        // Storing the notes alone changes nothing on screen; they appear in the scheduled pass,
        // and only if a TextView target is set.
        requestRebind();
    }

    /** The view that shows the release notes. */
    @Nullable
    public View getLastVersionView() {
        return mLastVersionView;
    }

    public void setLastVersionView(@Nullable View lastVersionView) {
        mLastVersionView = lastVersionView;
        // The new target gets the notes in the next pass; a view set earlier keeps the text it was
        // given.
        requestRebind();
    }

    @Nullable
    public String getInstalledVersion() {
        return mInstalledVersion;
    }

    public void setInstalledVersion(@Nullable String installedVersion) {
        mInstalledVersion = installedVersion;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null target or a target that is not a TextView is skipped without error, so the order
        // of setReleaseNotes and setLastVersionView does not matter as long as both happen before
        // the pass.
        if (mLastVersionView instanceof TextView) ((TextView) mLastVersionView).setText(mReleaseNotes);
        // A null version becomes an empty string before formatting, so the label never shows the
        // word null. With "1.0", the text is the settings_installed_version string with 1.0 in its
        // placeholder.
        tvInstalledVersion.setText(getRoot().getContext().getString(R.string.settings_installed_version,
                mInstalledVersion == null ? "" : mInstalledVersion));
    }


    @NonNull
    public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogAboutBinding>inflateInternal(inflater, R.layout.dialog_about, root, attachToRoot, null);
    }

    @NonNull
    public static DialogAboutBinding bind(@NonNull View view) {
        return (DialogAboutBinding) ViewDataBinding.bind(null, view, R.layout.dialog_about);
    }
}
