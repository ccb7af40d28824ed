/*
 * Binds the QR login screen. setViewModel observes three LiveData of the view model (whether the
 * user is authenticated, whether the code needs a refresh, and the code's bitmap) and updates the
 * image and the refresh button straight from them. The rebind it requests then sets the scan and
 * refresh click handlers. The observers are added only when a lifecycle owner is already set, so
 * set the owner before the view model.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.auth.loginbyqr.QrLoginViewModel;

/**
 * Binding of layout/fragment_qr_login, made by the app's DataBinderMapperImpl.
 */
public class FragmentQrLoginBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgQrc;
    @NonNull
    public final Button btnRefresh;
    @NonNull
    public final Button btnScan;
    /**
     * Read only by executeBindings, which captures it in the click handlers.
     */
    @Nullable
    private QrLoginViewModel mViewModel;

    public FragmentQrLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.imgQrc = root.findViewById(R.id.imgQrc);
        this.btnRefresh = root.findViewById(R.id.btnRefresh);
        this.btnScan = root.findViewById(R.id.btnScan);
    }

    /** The QR code shows once the user is authenticated, its refresh once it has expired; scan opens the scanner. */
    public void setViewModel(@Nullable QrLoginViewModel viewModel) {
        this.mViewModel = viewModel;
        // Without a lifecycle owner the LiveData cannot be observed, so only the click handlers
        // are bound.
        if (viewModel != null && getLifecycleOwner() != null) {
            viewModel.getAuthenticated().observe(getLifecycleOwner(), authenticated ->
                imgQrc.setVisibility(Boolean.TRUE.equals(authenticated) ? View.VISIBLE : View.INVISIBLE));
            viewModel.getNeedRefresh().observe(getLifecycleOwner(), needRefresh ->
                btnRefresh.setVisibility(Boolean.TRUE.equals(needRefresh) ? View.VISIBLE : View.GONE));
            viewModel.getQrcBitmap().observe(getLifecycleOwner(), bitmap -> {
                imgQrc.setImageBitmap(bitmap);
                // Each new bitmap resets alpha to 1, so a new code is always drawn fully opaque.
                imgQrc.setAlpha(1f);
            });
        }
        requestRebind();
    }

    @Nullable
    public QrLoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        QrLoginViewModel viewModel = mViewModel;
        // Handlers are set only in the binding pass, so they reflect the view model that was set
        // when that pass ran.
        btnScan.setOnClickListener(viewModel == null ? null : v -> viewModel.requestScan());
        btnRefresh.setOnClickListener(viewModel == null ? null : v -> viewModel.onRefreshClick());
    }

    @NonNull
    public static FragmentQrLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQrLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentQrLoginBinding>inflateInternal(inflater, R.layout.fragment_qr_login, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentQrLoginBinding bind(@NonNull View view) {
        return (FragmentQrLoginBinding) ViewDataBinding.bind(null, view, R.layout.fragment_qr_login);
    }
}
