/*
 * Wires the authenticator key screen to its view model. The buttons call the model, the QR image
 * reports its size to the model, and the model's secret key, QR bitmap and loading state are
 * observed back into the views. setViewModel stores the model and schedules a rebind.
 * executeBindings attaches everything once per model, tracked by observedViewModel, and needs a
 * lifecycle owner for the observers.
 */
package databinding;

import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.settings.twofa.GoogleAuthenticatorKeyViewViewModel;

/**
 * Binding of layout/fragment_google_authenticator_key_view, made by the app's DataBinderMapperImpl.
 */
public class FragmentGoogleAuthenticatorKeyViewBinding extends ViewDataBinding {
    @NonNull public final ImageView imgQrc;
    @NonNull public final TextView tvSecretKey;
    @NonNull public final View btnCopy;
    @NonNull public final View btnDownload;
    @NonNull public final View btnNext;
    @NonNull public final View progress;
    /**
     * The latest model passed to setViewModel; observedViewModel is the one already wired, and the
     * two differ only until the next pass.
     */
    @Nullable private GoogleAuthenticatorKeyViewViewModel mViewModel;
    @Nullable private GoogleAuthenticatorKeyViewViewModel observedViewModel;

    public FragmentGoogleAuthenticatorKeyViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imgQrc = root.findViewById(R.id.imgQrc);
        tvSecretKey = root.findViewById(R.id.tvSecretKey);
        btnCopy = root.findViewById(R.id.btnCopy);
        btnDownload = root.findViewById(R.id.btnDownload);
        btnNext = root.findViewById(R.id.btnNext);
        progress = root.findViewById(R.id.progress);
    }

    @Nullable
    public GoogleAuthenticatorKeyViewViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable GoogleAuthenticatorKeyViewViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    /**
     * The key and its QR code as they load (the QR code drawn at the image's size), the progress
     * while loading; copy, the authenticator's store page and next ask the view model.
     */
    @Override
    protected void executeBindings() {
        GoogleAuthenticatorKeyViewViewModel viewModel = mViewModel;
        // Without a lifecycle owner nothing is wired and observedViewModel keeps its old value, so
        // a later pass with an owner still wires the model.
        if (viewModel == null || viewModel == observedViewModel || getLifecycleOwner() == null) return;
        observedViewModel = viewModel;
        btnCopy.setOnClickListener(v -> viewModel.copySecretKey());
        btnDownload.setOnClickListener(v -> viewModel.requestDownload());
        btnNext.setOnClickListener(v -> viewModel.navigateToVerification());
        imgQrc.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only real size changes are sent: going from 0x0 to 300x300 sends Size(300, 300),
            // while a relayout that stays at 300x300 sends nothing.
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)
                viewModel.getQrcImageSize().setValue(new Size(right - left, bottom - top));
        });
        // If the image was laid out before the listener was added, the listener would not fire
        // until the next layout, so the current size is sent now. A width of 0 means there has
        // been no layout yet, and the listener handles it.
        if (imgQrc.getWidth() > 0) viewModel.getQrcImageSize().setValue(new Size(imgQrc.getWidth(), imgQrc.getHeight()));
        // Shows the second element of the key value; a null value clears the text.
        viewModel.getSecretKey().observe(getLifecycleOwner(), key -> tvSecretKey.setText(key == null ? "" : key.getSecond()));
        viewModel.getQrcBitmap().observe(getLifecycleOwner(), imgQrc::setImageBitmap);
        // Boolean.TRUE.equals treats null like false, so the progress stays hidden until loading
        // is true.
        viewModel.isLoading().observe(getLifecycleOwner(), loading -> progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
    }

    @NonNull
    public static FragmentGoogleAuthenticatorKeyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGoogleAuthenticatorKeyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentGoogleAuthenticatorKeyViewBinding>inflateInternal(inflater, R.layout.fragment_google_authenticator_key_view, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentGoogleAuthenticatorKeyViewBinding bind(@NonNull View view) {
        return (FragmentGoogleAuthenticatorKeyViewBinding) ViewDataBinding.bind(null, view, R.layout.fragment_google_authenticator_key_view);
    }
}
