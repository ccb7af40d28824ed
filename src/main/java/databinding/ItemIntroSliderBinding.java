/*
 * Shows one onboarding slide: setSlide stores the slide and schedules a rebind, and
 * executeBindings then copies its image, title and description into the views found at
 * construction. getSlide returns whatever was last set, including null.
 */
package databinding;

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
import com.melnodex.melnodex.models.OnboardingSlide;

/**
 * Binding of layout/item_intro_slider, made by the app's DataBinderMapperImpl.
 */
public class ItemIntroSliderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    /**
     * Bound slide; null until setSlide is called.
     */
    @Nullable
    private OnboardingSlide mSlide;

    public ItemIntroSliderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.image = root.findViewById(R.id.image);
        this.title = root.findViewById(R.id.title);
        this.description = root.findViewById(R.id.description);
    }

    @Nullable
    public OnboardingSlide getSlide() {
        return mSlide;
    }

    public void setSlide(@Nullable OnboardingSlide slide) {
        this.mSlide = slide;
        // Several setSlide calls before the next frame lead to one executeBindings using the
        // latest slide.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // With no slide the views are left untouched, so a reused view keeps showing the previous
        // slide until a non-null one arrives.
        if (mSlide == null) return;
        // getImage is handed to setImageResource, so it must be a drawable resource id.
        image.setImageResource(mSlide.getImage());
        title.setText(mSlide.getTitle());
        description.setText(mSlide.getDescription());
    }

    @NonNull
    public static ItemIntroSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIntroSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemIntroSliderBinding>inflateInternal(inflater, R.layout.item_intro_slider, root, attachToRoot, null);
    }

    @NonNull
    public static ItemIntroSliderBinding bind(@NonNull View view) {
        return (ItemIntroSliderBinding) ViewDataBinding.bind(null, view, R.layout.item_intro_slider);
    }
}
