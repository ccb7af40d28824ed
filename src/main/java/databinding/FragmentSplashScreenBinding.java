/*
 * Holds the splash screen's info text and Lottie logo view, found by id once in the constructor.
 * The fragment sets the text and drives the animation through these fields. There are no variables
 * or bindings. Instances come from inflate or bind using the fragment_splash_screen layout id.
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
import com.airbnb.lottie.LottieAnimationView;
import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_splash_screen, made by the app's DataBinderMapperImpl.
 */
public class FragmentSplashScreenBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final LottieAnimationView lottieLogo;

    /**
     * The zero given to super means the base class tracks no observable fields.
     */
    public FragmentSplashScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tvInfo = root.findViewById(R.id.tvInfo);
        this.lottieLogo = root.findViewById(R.id.lottieLogo);
    }

    @NonNull
    public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller decides where the root
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The data binding library inflates the layout and returns this binding. The null argument
        // means no DataBindingComponent is used.
        return ViewDataBinding.<FragmentSplashScreenBinding>inflateInternal(inflater, R.layout.fragment_splash_screen, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentSplashScreenBinding bind(@NonNull View view) {
        // The cast only holds for a view inflated from fragment_splash_screen.
        return (FragmentSplashScreenBinding) ViewDataBinding.bind(null, view, R.layout.fragment_splash_screen);
    }
}
