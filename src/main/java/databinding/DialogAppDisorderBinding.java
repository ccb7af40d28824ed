/*
 * Binds dialog_app_disorder from a title, a description and an image link. Each is stored by its
 * setter, and each setter schedules a rebind. The rebind writes both strings into their TextViews.
 * When a link is present, it hands the link to Glide to load into the image view. The navigate
 * button is only looked up, and this binding sets no action on it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bumptech.glide.Glide;
import com.melnodex.melnodex.R;

/**
 * Binding of layout/dialog_app_disorder, made by the app's DataBinderMapperImpl.
 */
public class DialogAppDisorderBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final ImageView image;
    @NonNull
    public final Button navigate;
    @Nullable
    private String mTitle;
    @Nullable
    private String mDescription;
    /**
     * Any model string Glide can load; null means the image is left as it is.
     */
    @Nullable
    private String mImageLink;

    public DialogAppDisorderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.tvDescription = root.findViewById(R.id.tvDescription);
        this.image = root.findViewById(R.id.image);
        this.navigate = root.findViewById(R.id.navigate);
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        // Stored now and shown in the next binding pass, together with any other values set before
        // it.
        requestRebind();
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    public void setDescription(@Nullable String description) {
        this.mDescription = description;
        requestRebind();
    }

    @Nullable
    public String getImageLink() {
        return mImageLink;
    }

    public void setImageLink(@Nullable String imageLink) {
        this.mImageLink = imageLink;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null title or description gives an empty TextView.
        tvTitle.setText(mTitle);
        tvDescription.setText(mDescription);
        // With no link the load is skipped and the ImageView keeps its previous drawable. For
        // example, setting link "a" and later null still shows the image from "a".
        if (mImageLink != null) {
            // Glide.with(image) ties the request to the lifecycle found from the view. into(image)
            // cancels any earlier request on the same ImageView, so after quick changes only the
            // latest link is shown.
            Glide.with(image).load(mImageLink).into(image);
        }
    }

    @NonNull
    public static DialogAppDisorderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppDisorderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id fixes which XML is inflated, and the base class returns the binding the
        // app's mapper builds for it.
        return ViewDataBinding.<DialogAppDisorderBinding>inflateInternal(inflater, R.layout.dialog_app_disorder, root, attachToRoot, null);
    }

    @NonNull
    public static DialogAppDisorderBinding bind(@NonNull View view) {
        return (DialogAppDisorderBinding) ViewDataBinding.bind(null, view, R.layout.dialog_app_disorder);
    }
}
