/*
 * Shows a list of active sessions with an empty note, a progress view, a line for the current
 * device and a button that ends all sessions. Two flags set the empty note's and the progress
 * view's visibility on every rebind. The view model is wired only once: the button's taps go to
 * it, and its current-device LiveData fills the top text. That wiring happens on the first rebind
 * at which both a view model and a lifecycle owner are present.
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
import androidx.recyclerview.widget.RecyclerView;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.activieSession.ActiveSessionViewModel;

/**
 * Binding of layout/fragment_active_session, made by the app's DataBinderMapperImpl.
 */
public class FragmentActiveSessionBinding extends ViewDataBinding {
    @NonNull public final RecyclerView recyclerViewActiveSessionFragmentActiveSession;
    @NonNull public final TextView tvCurrentDevice;
    @NonNull public final View tvEmpty;
    @NonNull public final View progress;
    @NonNull public final View btnExitAllDevice;
    @Nullable private ActiveSessionViewModel mViewModel;
    /**
     * The view model already wired, kept so later rebinds neither add a second observer nor
     * reattach the listener for it.
     */
    @Nullable private ActiveSessionViewModel observedViewModel;
    private boolean mIsEmpty;
    private boolean mIsLoading;

    public FragmentActiveSessionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tracked fields: the flags are plain fields pushed in through setters, not
        // observables.
        super(bindingComponent, root, 0);
        recyclerViewActiveSessionFragmentActiveSession = root.findViewById(R.id.recyclerViewActiveSessionFragmentActiveSession);
        tvCurrentDevice = root.findViewById(R.id.tvCurrentDevice);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        progress = root.findViewById(R.id.progress);
        btnExitAllDevice = root.findViewById(R.id.btnExitAllDevice);
    }

    @Nullable
    public ActiveSessionViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable ActiveSessionViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public boolean getIsEmpty() {
        return mIsEmpty;
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
        // Each flag setter schedules a rebind, and the rebind rewrites both visibilities,
        // whichever flag changed.
        requestRebind();
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        requestRebind();
    }

    /** The empty note and the progress follow their flags; "end all" asks the view model; this device shows on top. */
    @Override
    protected void executeBindings() {
        // GONE rather than INVISIBLE, so a hidden note or progress view takes no room in the
        // layout.
        tvEmpty.setVisibility(mIsEmpty ? View.VISIBLE : View.GONE);
        progress.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
        ActiveSessionViewModel viewModel = mViewModel;
        // Returning here skips only the wiring; the two visibility lines above have already run
        // for this rebind.
        if (viewModel == null || viewModel == observedViewModel || getLifecycleOwner() == null) return;
        observedViewModel = viewModel;
        btnExitAllDevice.setOnClickListener(v -> viewModel.emitDeleteAllActiveSession());
        // A null device clears the text; otherwise label_this_device is filled with the device
        // name and then its IP, in that order.
        viewModel.getCurrentDevice().observe(getLifecycleOwner(), device -> tvCurrentDevice.setText(device == null ? ""
                : getRoot().getContext().getString(R.string.label_this_device, device.getDevice(), device.getIp())));
    }

    @NonNull
    public static FragmentActiveSessionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActiveSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentActiveSessionBinding>inflateInternal(inflater, R.layout.fragment_active_session, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentActiveSessionBinding bind(@NonNull View view) {
        // The view must come from fragment_active_session.
        return (FragmentActiveSessionBinding) ViewDataBinding.bind(null, view, R.layout.fragment_active_session);
    }
}
