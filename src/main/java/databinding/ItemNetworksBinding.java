/*
 * Binds the item_networks layout, keeping its single network-name text view so a list row can set
 * the name directly; there are no variables, and the static methods inflate the layout or wrap an
 * existing view of it.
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
import android.widget.TextView;

/**
 * Binding of layout/item_networks, made by the app's DataBinderMapperImpl.
 */
public class ItemNetworksBinding extends ViewDataBinding {
    @NonNull public final TextView txtNetworkName;
    public ItemNetworksBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Looked up once per binding; if txtNetworkName is missing from the layout this field
        // holds null.
        txtNetworkName = root.findViewById(R.id.txtNetworkName);
    }

    @NonNull
    public static ItemNetworksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNetworksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemNetworksBinding>inflateInternal(inflater, R.layout.item_networks, root, attachToRoot, null);
    }

    @NonNull
    public static ItemNetworksBinding bind(@NonNull View view) {
        // Needs a view inflated from item_networks.
        return (ItemNetworksBinding) ViewDataBinding.bind(null, view, R.layout.item_networks);
    }
}
