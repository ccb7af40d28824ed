/*
 * Wires four buttons of the social media row to a settings view model. The constructor finds the
 * buttons by id, setViewModel stores the model and schedules a rebind, and executeBindings then
 * installs one click listener per button that calls the matching open method on the model. Until a
 * non-null model has been bound, this class puts no listeners on the buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import com.melnodex.melnodex.ui.settings.SettingsViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/item_social_media, made by the app's DataBinderMapperImpl.
 */
public class ItemSocialMediaBinding extends ViewDataBinding {
    @NonNull public final Button btnTelegram;
    @NonNull public final Button btnTwitter;
    @NonNull public final Button btnInstagram;
    @NonNull public final Button btnAparat;
    @Nullable private SettingsViewModel mViewModel;

    public ItemSocialMediaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btnTelegram = root.findViewById(R.id.btnTelegram);
        btnTwitter = root.findViewById(R.id.btnTwitter);
        btnInstagram = root.findViewById(R.id.btnInstagram);
        btnAparat = root.findViewById(R.id.btnAparat);
    }

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        mViewModel = viewModel;
        // requestRebind only schedules executeBindings, so the listeners appear on the next
        // bindings pass or after executePendingBindings.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copied to a local so each lambda captures this model; a later setViewModel reaches the
        // buttons only when the next pass replaces the listeners.
        SettingsViewModel viewModel = mViewModel;
        // A null model leaves any listeners from an earlier pass in place.
        if (viewModel == null) return;
        btnTelegram.setOnClickListener(v -> viewModel.openTelegram());
        btnTwitter.setOnClickListener(v -> viewModel.openTwitter());
        btnInstagram.setOnClickListener(v -> viewModel.openInstagram());
        btnAparat.setOnClickListener(v -> viewModel.openAparat());
    }


    @NonNull
    public static ItemSocialMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSocialMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemSocialMediaBinding>inflateInternal(inflater, R.layout.item_social_media, root, attachToRoot, null);
    }

    @NonNull
    public static ItemSocialMediaBinding bind(@NonNull View view) {
        return (ItemSocialMediaBinding) ViewDataBinding.bind(null, view, R.layout.item_social_media);
    }
}
