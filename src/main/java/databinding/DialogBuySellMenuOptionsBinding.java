/*
 * Binds dialog_buy_sell_menu_options: a close icon, five option rows and a favourite icon, all
 * looked up once. The only variable is a favourite flag. setFavorite stores it and schedules a
 * rebind. executeBindings then swaps imgFav between the filled star and the outlined star.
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
 * Binding of layout/dialog_buy_sell_menu_options, made by the app's DataBinderMapperImpl.
 */
public class DialogBuySellMenuOptionsBinding extends ViewDataBinding {
    @NonNull public final android.widget.ImageView close;
    /**
     * The rows are typed as plain View, so any container under these ids fits. Without a cast,
     * only View methods such as setOnClickListener can be used on them.
     */
    @NonNull public final View llAddToFav;
    @NonNull public final View llDeposit;
    @NonNull public final View llEasyTrade;
    @NonNull public final View llCalculator;
    @NonNull public final View llBuyTutorial;
    @NonNull public final android.widget.ImageView imgFav;
    /**
     * A primitive, so it starts false, and a pass before any setFavorite picks the outlined star.
     */
    private boolean mFavorite;

    public DialogBuySellMenuOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        close = root.findViewById(R.id.close);
        llAddToFav = root.findViewById(R.id.llAddToFav);
        llDeposit = root.findViewById(R.id.llDeposit);
        llEasyTrade = root.findViewById(R.id.llEasyTrade);
        llCalculator = root.findViewById(R.id.llCalculator);
        llBuyTutorial = root.findViewById(R.id.llBuyTutorial);
        imgFav = root.findViewById(R.id.imgFav);
    }

    public boolean getFavorite() {
        return mFavorite;
    }

    /** The pair's favourite mark: a filled star when it is one. */
    public void setFavorite(boolean favorite) {
        mFavorite = favorite;
        // The icon changes only when the scheduled pass runs; call executePendingBindings if it
        // must update before the next frame.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // true picks ic_market_favorite_star_fill and false picks ic_market_favorite_star_border.
        // Calling setFavorite(!getFavorite()) therefore flips the icon on the next pass.
        imgFav.setImageResource(mFavorite ? R.drawable.ic_market_favorite_star_fill : R.drawable.ic_market_favorite_star_border);
    }

    @NonNull
    public static DialogBuySellMenuOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBuySellMenuOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The root is inflated against the given parent for layout params and attached only when
        // attachToRoot is true.
        return ViewDataBinding.<DialogBuySellMenuOptionsBinding>inflateInternal(inflater, R.layout.dialog_buy_sell_menu_options, root, attachToRoot, null);
    }

    @NonNull
    public static DialogBuySellMenuOptionsBinding bind(@NonNull View view) {
        // No DataBindingComponent is passed; the cast expects a view inflated from
        // dialog_buy_sell_menu_options.
        return (DialogBuySellMenuOptionsBinding) ViewDataBinding.bind(null, view, R.layout.dialog_buy_sell_menu_options);
    }
}
