/*
 * Binds show_last_version_info_dialog and holds one string variable: setVersion stores it and
 * schedules a rebind, and executeBindings then copies it into tvVersion. The dualButton view is
 * looked up for callers to wire, and the binding itself never touches it.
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
import com.melnodex.widgets.DualButtons;

/**
 * Binding of layout/show_last_version_info_dialog, made by the app's DataBinderMapperImpl.
 */
public class ShowLastVersionInfoDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final DualButtons dualButton;
    /**
     * Holds the value shown in tvVersion; null is allowed and shows as empty text.
     */
    @Nullable
    private String mVersion;

    public ShowLastVersionInfoDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tvVersion = root.findViewById(R.id.tvVersion);
        this.dualButton = root.findViewById(R.id.dualButton);
    }

    @Nullable
    public String getVersion() {
        return mVersion;
    }

    public void setVersion(@Nullable String version) {
        this.mVersion = version;
        // The field is written before the rebind is requested, so the later pass reads the new
        // value. If setVersion is called several times before that pass, only the last value is
        // shown, and executePendingBindings applies it at once.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        tvVersion.setText(mVersion);
    }

    @NonNull
    public static ShowLastVersionInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShowLastVersionInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShowLastVersionInfoDialogBinding>inflateInternal(inflater, R.layout.show_last_version_info_dialog, root, attachToRoot, null);
    }

    @NonNull
    public static ShowLastVersionInfoDialogBinding bind(@NonNull View view) {
        return (ShowLastVersionInfoDialogBinding) ViewDataBinding.bind(null, view, R.layout.show_last_version_info_dialog);
    }
}
