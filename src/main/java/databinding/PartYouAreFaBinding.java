package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-fa/part_you_are, made by the app's DataBinderMapperImpl; a PartYouAreBinding for its callers.
 */
public class PartYouAreFaBinding extends PartYouAreBinding {
    public PartYouAreFaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
