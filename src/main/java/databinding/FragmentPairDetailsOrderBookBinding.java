/*
 * Binds the order book tab of the pair details screen, exposing its list and a shimmer placeholder
 * as fields found once by id. It also carries the current pair. No binding logic reads that pair
 * or updates any view from it, so filling the list and running the shimmer are left to the code
 * that holds the binding.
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
import com.melnodex.melnodex.models.CurrencyPair;

/**
 * Binding of layout/fragment_pair_details_order_book, made by the app's DataBinderMapperImpl.
 */
public class FragmentPairDetailsOrderBookBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer;

    public FragmentPairDetailsOrderBookBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.list = root.findViewById(R.id.list);
        this.shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
    }

    /**
     * Holds whatever was last passed to setPair, including null.
     */
    @Nullable private CurrencyPair mPair;

    @Nullable
    public CurrencyPair getPair() {
        return mPair;
    }

    /** The pair whose book or trades the list shows. */
    public void setPair(@Nullable CurrencyPair pair) {
        // No rebind is requested here, so setting the pair changes nothing on screen by itself.
        mPair = pair;
    }

    @NonNull
    public static FragmentPairDetailsOrderBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPairDetailsOrderBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPairDetailsOrderBookBinding>inflateInternal(inflater, R.layout.fragment_pair_details_order_book, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPairDetailsOrderBookBinding bind(@NonNull View view) {
        return (FragmentPairDetailsOrderBookBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pair_details_order_book);
    }
}
