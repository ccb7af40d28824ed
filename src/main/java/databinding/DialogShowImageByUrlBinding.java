/*
 * Shows a picture fetched from a url in a dialog that has a single acknowledge button. setUrl
 * stores the url and requests a rebind; executeBindings then gives the url to Glide, whose request
 * is scoped through Glide.with to the image view, and Glide loads the picture into it. The
 * button's click listener is set by the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/dialog_show_image_by_url, made by the app's DataBinderMapperImpl.
 */
public class DialogShowImageByUrlBinding extends ViewDataBinding {
    @NonNull public final ImageView ivImage;
    @NonNull public final Button btnUnderstand;
    @Nullable private String mUrl;

    public DialogShowImageByUrlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tracked observable fields: only setUrl starts a load.
        super(bindingComponent, root, 0);
        ivImage = root.findViewById(R.id.ivImage);
        btnUnderstand = root.findViewById(R.id.btnUnderstand);
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(@Nullable String url) {
        mUrl = url;
        requestRebind();
    }

    /** Loads the picture at the url. */
    @Override
    protected void executeBindings() {
        // A null url skips the load, so the view keeps whatever it last showed; a non-null url
        // starts a new Glide request into the same view, and that request replaces the previous
        // one for that target.
        if (mUrl != null) Glide.with(ivImage).load(mUrl).into(ivImage);
    }

    @NonNull
    public static DialogShowImageByUrlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShowImageByUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Null binding component; attaches to root only when attachToRoot is true.
        return ViewDataBinding.<DialogShowImageByUrlBinding>inflateInternal(inflater, R.layout.dialog_show_image_by_url, root, attachToRoot, null);
    }

    @NonNull
    public static DialogShowImageByUrlBinding bind(@NonNull View view) {
        return (DialogShowImageByUrlBinding) ViewDataBinding.bind(null, view, R.layout.dialog_show_image_by_url);
    }
}
