/*
 * Inflates or binds fragment_account_manager and exposes its RecyclerView. There are no variables
 * or bindings to run, so filling the list is left entirely to whoever holds the binding and uses
 * the public field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_account_manager, made by the app's DataBinderMapperImpl.
 */
public class FragmentAccountManagerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentAccountManagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Looked up once here; if the layout lacked this id, findViewById would return null
        // despite the annotation.
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }

    @NonNull
    public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentAccountManagerBinding>inflateInternal(inflater, R.layout.fragment_account_manager, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentAccountManagerBinding bind(@NonNull View view) {
        // The view must have been inflated from fragment_account_manager.
        return (FragmentAccountManagerBinding) ViewDataBinding.bind(null, view, R.layout.fragment_account_manager);
    }
}
