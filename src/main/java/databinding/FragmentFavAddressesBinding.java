/*
 * Binds the address-book screen's list and its two tab frames, All and Favorites, to one nullable
 * flag. Setting the flag requests a rebind, and executeBindings then marks exactly one frame as
 * selected. Only the three-argument inflate is offered, so callers always supply the parent and
 * the attach choice.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_fav_addresses, made by the app's DataBinderMapperImpl.
 */
public class FragmentFavAddressesBinding extends ViewDataBinding {
    @NonNull public final RecyclerView list;
    @NonNull public final FrameLayout frameAll;
    @NonNull public final FrameLayout frameFavs;
    /**
     * Null behaves like FALSE and selects the All frame.
     */
    @Nullable private Boolean mFavSelected;

    public FragmentFavAddressesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        list = root.findViewById(R.id.list);
        frameAll = root.findViewById(R.id.frameAll);
        frameFavs = root.findViewById(R.id.frameFavs);
    }

    @Nullable
    public Boolean getFavSelected() {
        return mFavSelected;
    }

    public void setFavSelected(@Nullable Boolean favSelected) {
        mFavSelected = favSelected;
        requestRebind();
    }

    /** The chosen tab, All or Favorites, shows selected. */
    @Override
    protected void executeBindings() {
        // Example: TRUE selects frameFavs and deselects frameAll, while FALSE or null gives the
        // reverse, so both frames are never selected at once.
        boolean favorites = Boolean.TRUE.equals(mFavSelected);
        frameAll.setSelected(!favorites);
        frameFavs.setSelected(favorites);
    }

    @NonNull
    public static FragmentFavAddressesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentFavAddressesBinding>inflateInternal(inflater, R.layout.fragment_fav_addresses, root, attachToRoot, null);
    }
}
