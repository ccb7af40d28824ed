/*
 * Exposes the intro slider layout's ViewPager2 and its next and start buttons, each found by id
 * when the binding is built. There are no variables or bindings, so the caller sets up paging and
 * the buttons' actions.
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
import androidx.viewpager2.widget.ViewPager2;
import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_intro_slider, made by the app's DataBinderMapperImpl.
 */
public class FragmentIntroSliderBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final Button btnStartApp;

    public FragmentIntroSliderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.viewPager = root.findViewById(R.id.viewPager);
        this.btnNext = root.findViewById(R.id.btnNext);
        this.btnStartApp = root.findViewById(R.id.btnStartApp);
    }

    @NonNull
    public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached view, because no parent is given and attachToRoot is false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentIntroSliderBinding>inflateInternal(inflater, R.layout.fragment_intro_slider, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentIntroSliderBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_intro_slider instead of inflating a new one.
        return (FragmentIntroSliderBinding) ViewDataBinding.bind(null, view, R.layout.fragment_intro_slider);
    }
}
