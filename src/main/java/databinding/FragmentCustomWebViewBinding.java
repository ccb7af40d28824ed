/*
 * Wraps the fragment_custom_web_view layout, exposes its toolbar, progress bar and WebView, and
 * holds a page title. setTitle pushes the title into the toolbar at once instead of through a
 * rebind, so it works before any executeBindings runs.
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
import android.webkit.WebView;
import android.widget.ProgressBar;
import com.melnodex.widgets.MelnodexMainToolBar;

/**
 * Binding of layout/fragment_custom_web_view, made by the app's DataBinderMapperImpl.
 */
public class FragmentCustomWebViewBinding extends ViewDataBinding {
    @NonNull
    public final MelnodexMainToolBar melnodexMainToolBar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;
    @Nullable
    private String mTitle;

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /** The page's title, shown in the toolbar. */
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        // A null title reaches setRm_title as an empty string while mTitle keeps the null, so
        // getTitle still returns null.
        melnodexMainToolBar.setRm_title(title == null ? "" : title);
    }

    public FragmentCustomWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The toolbar must be looked up here before setTitle is called, since setTitle uses it
        // directly.
        this.melnodexMainToolBar = root.findViewById(R.id.melnodexMainToolBar);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.webView = root.findViewById(R.id.webView);
    }

    @NonNull
    public static FragmentCustomWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, so the caller attaches the root view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCustomWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentCustomWebViewBinding>inflateInternal(inflater, R.layout.fragment_custom_web_view, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentCustomWebViewBinding bind(@NonNull View view) {
        return (FragmentCustomWebViewBinding) ViewDataBinding.bind(null, view, R.layout.fragment_custom_web_view);
    }
}
