/*
 * Wraps the fragment_chart layout and exposes its WebView, which the constructor looks up once by
 * id; the static methods inflate or bind that layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_chart, made by the app's DataBinderMapperImpl.
 */
public class FragmentChartBinding extends ViewDataBinding {
    @NonNull
    public final android.webkit.WebView webView;

    public FragmentChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The WebView is only looked up here; loading content and settings are left to the caller.
        this.webView = root.findViewById(R.id.webView);
    }

    @NonNull
    public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout params from a container are not applied at inflate time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentChartBinding>inflateInternal(inflater, R.layout.fragment_chart, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentChartBinding bind(@NonNull View view) {
        return (FragmentChartBinding) ViewDataBinding.bind(null, view, R.layout.fragment_chart);
    }
}
