/*
 * Wraps the fragment_chooser_version layout: it looks up a version label and four container views,
 * and holds a version string. setVersion stores that string, and executeBindings writes it into
 * the label on the next rebind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_chooser_version, made by the app's DataBinderMapperImpl.
 */
public class FragmentChooserVersionBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final View containerInApp;
    /**
     * The four containers are typed as plain View and get no listeners here; callers attach them.
     */
    @NonNull
    public final View containerMyket;
    @NonNull
    public final View containerCharkhone;
    @NonNull
    public final View containerBazar;
    /**
     * Stays null until setVersion is called, so the label is blank on the first rebind.
     */
    @Nullable
    private String mVersion;

    public FragmentChooserVersionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tvVersion = root.findViewById(R.id.tvVersion);
        this.containerInApp = root.findViewById(R.id.containerInApp);
        this.containerMyket = root.findViewById(R.id.containerMyket);
        this.containerCharkhone = root.findViewById(R.id.containerCharkhone);
        this.containerBazar = root.findViewById(R.id.containerBazar);
    }

    @Nullable
    public String getVersion() {
        return mVersion;
    }

    public void setVersion(@Nullable String version) {
        this.mVersion = version;
        // Only queues the rebind; the label changes once executeBindings runs on a later frame.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null version is passed straight through; TextView shows null text as empty, so the
        // label clears rather than showing the word null.
        tvVersion.setText(mVersion);
    }

    @NonNull
    public static FragmentChooserVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChooserVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentChooserVersionBinding>inflateInternal(inflater, R.layout.fragment_chooser_version, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentChooserVersionBinding bind(@NonNull View view) {
        return (FragmentChooserVersionBinding) ViewDataBinding.bind(null, view, R.layout.fragment_chooser_version);
    }
}
