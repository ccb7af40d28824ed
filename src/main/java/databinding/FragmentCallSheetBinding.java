/*
 * Wraps the fragment_call_sheet layout and wires its call-centre button to a CallSheetViewModel.
 * The listener is attached directly in setViewModel, not in a rebind, so it is live as soon as the
 * model is set.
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
import com.melnodex.melnodex.ui.callSheet.CallSheetViewModel;

/**
 * Binding of layout/fragment_call_sheet, made by the app's DataBinderMapperImpl.
 */
public class FragmentCallSheetBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCallCenter;
    /**
     * Held only for getViewModel; clicks go to the model captured by the listener.
     */
    @Nullable
    private CallSheetViewModel mViewModel;

    @Nullable
    public CallSheetViewModel getViewModel() {
        return mViewModel;
    }

    /** The call-centre button asks the view model to dial. */
    public void setViewModel(@Nullable CallSheetViewModel viewModel) {
        this.mViewModel = viewModel;
        // The lambda holds the model passed here, not the field. Each call replaces the button's
        // listener, and a null model sets no new one, leaving any earlier listener in place.
        if (viewModel != null) btnCallCenter.setOnClickListener(v -> viewModel.requestCallCenter());
    }

    public FragmentCallSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.btnCallCenter = root.findViewById(R.id.btnCallCenter);
    }

    @NonNull
    public static FragmentCallSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCallSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentCallSheetBinding>inflateInternal(inflater, R.layout.fragment_call_sheet, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentCallSheetBinding bind(@NonNull View view) {
        return (FragmentCallSheetBinding) ViewDataBinding.bind(null, view, R.layout.fragment_call_sheet);
    }
}
