/*
 * Binding for a layout with no id'd views, variables or expressions, so it holds only the root.
 * The factories inflate or bind fragment_latest_version_changes, and callers reach the content
 * through getRoot.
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

/**
 * Binding of layout/fragment_latest_version_changes, made by the app's DataBinderMapperImpl.
 */
public class FragmentLatestVersionChangesBinding extends ViewDataBinding {

    public FragmentLatestVersionChangesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nothing is looked up, so any content in the layout is reached through the root alone.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentLatestVersionChangesBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToRoot false, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLatestVersionChangesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentLatestVersionChangesBinding>inflateInternal(inflater, R.layout.fragment_latest_version_changes, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentLatestVersionChangesBinding bind(@NonNull View view) {
        return (FragmentLatestVersionChangesBinding) ViewDataBinding.bind(null, view, R.layout.fragment_latest_version_changes);
    }
}
