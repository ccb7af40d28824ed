/*
 * Binds one currency row: setIcon, setName and setSymbol store their strings and schedule a
 * rebind. executeBindings then writes the name and symbol and loads the icon with Glide. It
 * remembers the last loaded icon string, so rebinds caused by name or symbol changes do not start
 * a new image load.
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
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;

/**
 * Binding of layout/item_convert_globals, made by the app's DataBinderMapperImpl: a currency of the
 * converter's picker with its icon, name and symbol.
 */
public class ItemConvertGlobalsBinding extends ViewDataBinding {
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView tvName;
    @NonNull public final TextView tvSymbol;
    @Nullable private String mIcon;
    /**
     * Holds the icon string last given to Glide, or null when nothing has been loaded or the load
     * was cleared.
     */
    @Nullable private String mLoadedIcon;
    @Nullable private String mName;
    @Nullable private String mSymbol;

    public ItemConvertGlobalsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvName = root.findViewById(R.id.tvName);
        tvSymbol = root.findViewById(R.id.tvSymbol);
    }

    @Nullable
    public String getIcon() {
        return mIcon;
    }

    public void setIcon(@Nullable String icon) {
        mIcon = icon;
        requestRebind();
    }

    @Nullable
    public String getName() {
        return mName;
    }

    public void setName(@Nullable String name) {
        mName = name;
        requestRebind();
    }

    @Nullable
    public String getSymbol() {
        return mSymbol;
    }

    public void setSymbol(@Nullable String symbol) {
        mSymbol = symbol;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Null name or symbol clears that text.
        tvName.setText(mName);
        tvSymbol.setText(mSymbol);
        // A null icon clears the image only if one was loaded, so a fresh row with no icon does no
        // Glide work.
        if (mIcon == null) {
            if (mLoadedIcon != null) {
                mLoadedIcon = null;
                // The clear cancels any pending request into ivIcon, so a late load cannot fill a
                // row whose icon is now null.
                Glide.with(ivIcon).clear(ivIcon);
                ivIcon.setImageDrawable(null);
            }
        } else if (!mIcon.equals(mLoadedIcon)) {
            mLoadedIcon = mIcon;
            // mLoadedIcon is set before the load starts, so a failed load is not retried until the
            // icon string changes.
            Glide.with(ivIcon).load(mIcon).into(ivIcon);
        }
    }

    @NonNull
    public static ItemConvertGlobalsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConvertGlobalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_convert_globals through the mapper with no binding component.
        return ViewDataBinding.<ItemConvertGlobalsBinding>inflateInternal(inflater, R.layout.item_convert_globals, root, attachToRoot, null);
    }

    @NonNull
    public static ItemConvertGlobalsBinding bind(@NonNull View view) {
        return (ItemConvertGlobalsBinding) ViewDataBinding.bind(null, view, R.layout.item_convert_globals);
    }
}
