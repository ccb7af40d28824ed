package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-w400dp/fragment_pair_details, made by the app's DataBinderMapperImpl; a FragmentPairDetailsBinding for its callers.
 */
public class FragmentPairDetailsW400dpBinding extends FragmentPairDetailsBinding {
    public FragmentPairDetailsW400dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
