/*
 * Wraps the inflated wallet history screen and holds direct references to its toolbar, Compose
 * host, tab strip and pager, so callers skip repeated view lookups. Both inflate overloads and
 * bind go through the data binding runtime with this layout's id, which hands back an instance of
 * this class. The constructor then resolves each view once. No variables are bound, so nothing
 * here changes the views after creation.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_wallet_history, made by the app's DataBinderMapperImpl: the toolbar, the currency filter row, the deposit and withdrawal tabs and their pager.
 */
public class FragmentWalletHistoryBinding extends ViewDataBinding {
    @NonNull public final Toolbar toolbar;
    @NonNull public final ComposeView composeView;
    @NonNull public final TabLayout tabs;
    @NonNull public final ViewPager2 pager;

    public FragmentWalletHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields are passed because the layout binds no variables for the
        // base class to track.
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        composeView = root.findViewById(R.id.composeView);
        tabs = root.findViewById(R.id.tabs);
        pager = root.findViewById(R.id.pager);
    }

    @NonNull
    public static FragmentWalletHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand that inflates the layout detached and leaves attaching the root to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWalletHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWalletHistoryBinding>inflateInternal(inflater, R.layout.fragment_wallet_history, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentWalletHistoryBinding bind(@NonNull View view) {
        return (FragmentWalletHistoryBinding) ViewDataBinding.bind(null, view, R.layout.fragment_wallet_history);
    }
}
