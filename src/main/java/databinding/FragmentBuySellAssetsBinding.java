/*
 * Wraps the fragment_buy_sell_assets layout. The constructor looks up the assets RecyclerView
 * once, and the static inflate and bind methods hand creation to ViewDataBinding for that layout
 * id.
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
 * Binding of layout/fragment_buy_sell_assets, made by the app's DataBinderMapperImpl.
 */
public class FragmentBuySellAssetsBinding extends ViewDataBinding {
    @NonNull public final androidx.recyclerview.widget.RecyclerView assetsList;

    public FragmentBuySellAssetsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells ViewDataBinding that there are no observable fields for it to track.
        super(bindingComponent, root, 0);
        assetsList = root.findViewById(R.id.assetsList);
    }

    @NonNull
    public static FragmentBuySellAssetsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBuySellAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentBuySellAssetsBinding>inflateInternal(inflater, R.layout.fragment_buy_sell_assets, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentBuySellAssetsBinding bind(@NonNull View view) {
        // The view must already hold this layout, and the cast holds only when the binding found
        // for that layout id is this class.
        return (FragmentBuySellAssetsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_buy_sell_assets);
    }
}
