/*
 * Wraps the item_pair_recycler layout without exposing any child views; callers reach its views
 * only through getRoot.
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
 * Binding of layout/item_pair_recycler, made by the app's DataBinderMapperImpl.
 */
public class ItemPairRecyclerBinding extends ViewDataBinding {
    public ItemPairRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means ViewDataBinding tracks no observable fields, and no view lookups follow.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemPairRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPairRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_pair_recycler through inflateInternal with a null binding component.
        return ViewDataBinding.<ItemPairRecyclerBinding>inflateInternal(inflater, R.layout.item_pair_recycler, root, attachToRoot, null);
    }

    @NonNull
    public static ItemPairRecyclerBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout instead of inflating again.
        return (ItemPairRecyclerBinding) ViewDataBinding.bind(null, view, R.layout.item_pair_recycler);
    }
}
