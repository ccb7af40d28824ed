/*
 * Connects the help sheet's call, help-and-training and online-support buttons to a HelpViewModel.
 * setViewModel attaches the click listeners at once rather than waiting for a rebind. Each click
 * emits the matching event on the model that was passed in that call.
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
import com.melnodex.melnodex.ui.helpSheet.HelpViewModel;

/**
 * Binding of layout/fragment_help_sheet, made by the app's DataBinderMapperImpl.
 */
public class FragmentHelpSheetBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCall;
    @NonNull
    public final Button btnHelpAndTrain;
    @NonNull
    public final Button btnOnlineSupport;
    @Nullable
    private HelpViewModel mViewModel;

    @Nullable
    public HelpViewModel getViewModel() {
        return mViewModel;
    }

    /** The sheet's buttons emit the view model's call, training and online-support events. */
    public void setViewModel(@Nullable HelpViewModel viewModel) {
        this.mViewModel = viewModel;
        // A null model only clears the stored reference; listeners from an earlier call stay
        // attached and keep calling that earlier model.
        if (viewModel == null) return;
        // setOnClickListener replaces any previous listener, so calling setViewModel twice leaves
        // one listener per button, bound to the newer model.
        btnCall.setOnClickListener(v -> viewModel.emitCall());
        btnHelpAndTrain.setOnClickListener(v -> viewModel.emitHelpAndTrain());
        btnOnlineSupport.setOnClickListener(v -> viewModel.emitOnlineSupport());
    }

    /**
     * The buttons must already be found when setViewModel runs, and they are, because this
     * constructor runs first.
     */
    public FragmentHelpSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.btnCall = root.findViewById(R.id.btnCall);
        this.btnHelpAndTrain = root.findViewById(R.id.btnHelpAndTrain);
        this.btnOnlineSupport = root.findViewById(R.id.btnOnlineSupport);
    }

    @NonNull
    public static FragmentHelpSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHelpSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentHelpSheetBinding>inflateInternal(inflater, R.layout.fragment_help_sheet, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentHelpSheetBinding bind(@NonNull View view) {
        return (FragmentHelpSheetBinding) ViewDataBinding.bind(null, view, R.layout.fragment_help_sheet);
    }
}
