/*
 * Exposes the help and support layout's five navigation buttons as fields and holds a
 * HelpAndSupportViewModel. The buttons are only looked up here. Nothing in this binding attaches
 * click listeners, so the caller wires them.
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
import com.melnodex.melnodex.ui.onlineSupport.HelpAndSupportViewModel;

/**
 * Binding of layout/fragment_help_and_support, made by the app's DataBinderMapperImpl.
 */
public class FragmentHelpAndSupportBinding extends ViewDataBinding {
    @NonNull
    public final Button btnGoToReportList;
    @NonNull
    public final Button btnGoToCommissions;
    @NonNull
    public final Button btnGoToTraining;
    @NonNull
    public final Button btnOnlineSupport;
    @NonNull
    public final Button btnGoToUserLevels;
    /**
     * Kept only for getViewModel; no view in this binding reads it.
     */
    @Nullable
    private HelpAndSupportViewModel mViewModel;

    @Nullable
    public HelpAndSupportViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Stores the reference without requesting a rebind, so setting it does not change the views.
     */
    public void setViewModel(@Nullable HelpAndSupportViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    public FragmentHelpAndSupportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each lookup searches the whole view tree under root by id.
        this.btnGoToReportList = root.findViewById(R.id.btnGoToReportList);
        this.btnGoToCommissions = root.findViewById(R.id.btnGoToCommissions);
        this.btnGoToTraining = root.findViewById(R.id.btnGoToTraining);
        this.btnOnlineSupport = root.findViewById(R.id.btnOnlineSupport);
        this.btnGoToUserLevels = root.findViewById(R.id.btnGoToUserLevels);
    }

    @NonNull
    public static FragmentHelpAndSupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHelpAndSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentHelpAndSupportBinding>inflateInternal(inflater, R.layout.fragment_help_and_support, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentHelpAndSupportBinding bind(@NonNull View view) {
        return (FragmentHelpAndSupportBinding) ViewDataBinding.bind(null, view, R.layout.fragment_help_and_support);
    }
}
