/*
 * Creates the data binding for the pair alert layout, which exposes no views and no variables. The
 * inflate methods build the view tree and its binding, and bind wraps an existing tree.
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
 * Binding of layout/fragment_pair_alert, made by the app's DataBinderMapperImpl.
 */
public class FragmentPairAlertBinding extends ViewDataBinding {
    public FragmentPairAlertBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The final zero means no observable fields are tracked.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentPairAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPairAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id chooses which binding class the data binding mapper creates.
        return ViewDataBinding.<FragmentPairAlertBinding>inflateInternal(inflater, R.layout.fragment_pair_alert, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPairAlertBinding bind(@NonNull View view) {
        return (FragmentPairAlertBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pair_alert);
    }
}
