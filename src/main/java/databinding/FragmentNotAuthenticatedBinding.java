/*
 * Binds the not-authenticated notice to a view model's authenticated flag. setViewModel stores the
 * model and asks for a rebind. executeBindings subscribes to the flag once for each distinct
 * model, and the observer then shows or hides the whole root view on each change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.settings.profile.NotAuthenticatedViewModel;

/**
 * Binding of layout/fragment_not_authenticated, made by the app's DataBinderMapperImpl.
 */
public class FragmentNotAuthenticatedBinding extends ViewDataBinding {
    @NonNull public final Button btnGoToProfileSettings;
    @Nullable private NotAuthenticatedViewModel mViewModel;
    /**
     * The view model already subscribed to; comparing against it keeps each rebind from adding
     * another observer for the same model.
     */
    @Nullable private NotAuthenticatedViewModel observedViewModel;

    public FragmentNotAuthenticatedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btnGoToProfileSettings = root.findViewById(R.id.btnGoToProfileSettings);
    }

    @Nullable
    public NotAuthenticatedViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable NotAuthenticatedViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    /** The notice shows while the view model's user is not verified, and hides once they are. */
    @Override
    protected void executeBindings() {
        NotAuthenticatedViewModel viewModel = mViewModel;
        // A lifecycle owner must be set before the rebind; if none is set, observedViewModel stays
        // unchanged and the next rebind tries again.
        if (viewModel != null && viewModel != observedViewModel && getLifecycleOwner() != null) {
            observedViewModel = viewModel;
            // Boolean.TRUE.equals treats a null value as not authenticated, so the notice shows
            // until the flag is true.
            viewModel.isAuthenticated().observe(getLifecycleOwner(), authenticated ->
                    getRoot().setVisibility(Boolean.TRUE.equals(authenticated) ? View.GONE : View.VISIBLE));
        }
    }

    @NonNull
    public static FragmentNotAuthenticatedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotAuthenticatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentNotAuthenticatedBinding>inflateInternal(inflater, R.layout.fragment_not_authenticated, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentNotAuthenticatedBinding bind(@NonNull View view) {
        return (FragmentNotAuthenticatedBinding) ViewDataBinding.bind(null, view, R.layout.fragment_not_authenticated);
    }
}
