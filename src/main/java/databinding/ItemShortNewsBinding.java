/*
 * Gives a short news row's image and title views, each found by id once under the root. The
 * binding loads no image and sets no text, so callers fill both after inflate or bind returns.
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


/**
 * Binding of layout/item_short_news, made by the app's DataBinderMapperImpl.
 */
public class ItemShortNewsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    public ItemShortNewsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 tells ViewDataBinding there are no observable fields to watch.
        super(bindingComponent, root, 0);
        // Each field keeps whatever findViewById returns under this root and is never reassigned.
        this.image = root.findViewById(R.id.image);
        this.title = root.findViewById(R.id.title);
    }

    @NonNull
    public static ItemShortNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShortNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_short_news through inflateInternal with a null binding component.
        return ViewDataBinding.<ItemShortNewsBinding>inflateInternal(inflater, R.layout.item_short_news, root, attachToRoot, null);
    }

    @NonNull
    public static ItemShortNewsBinding bind(@NonNull View view) {
        // Wraps a view already inflated from item_short_news.
        return (ItemShortNewsBinding) ViewDataBinding.bind(null, view, R.layout.item_short_news);
    }
}
