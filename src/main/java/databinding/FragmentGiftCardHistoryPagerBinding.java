/*
 * Holds direct references to the gift card history pager layout's list, its two card-label texts
 * and its empty-list image, each looked up once when the binding is built. The static inflate and
 * bind factories both go through the data-binding library to produce this class for the layout.
 * The class has no variables and runs no bindings, so the caller fills the list and chooses what
 * is shown.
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
 * Binding of layout/fragment_gift_card_history_pager, made by the app's DataBinderMapperImpl.
 */
public class FragmentGiftCardHistoryPagerBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.TextView tvLabelSendCards;
    @NonNull
    public final android.widget.TextView tvLabelReceiveCards;
    @NonNull
    public final android.widget.ImageView ivEmptyList;
    public FragmentGiftCardHistoryPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable local fields; none are tracked, so nothing here
        // triggers a rebind.
        super(bindingComponent, root, 0);
        this.list = root.findViewById(R.id.list);
        this.tvLabelSendCards = root.findViewById(R.id.tvLabelSendCards);
        this.tvLabelReceiveCards = root.findViewById(R.id.tvLabelReceiveCards);
        this.ivEmptyList = root.findViewById(R.id.ivEmptyList);
    }

    @NonNull
    public static FragmentGiftCardHistoryPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back detached and the caller adds
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftCardHistoryPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentGiftCardHistoryPagerBinding>inflateInternal(inflater, R.layout.fragment_gift_card_history_pager, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentGiftCardHistoryPagerBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one; the cast
        // assumes the view is the root of fragment_gift_card_history_pager.
        return (FragmentGiftCardHistoryPagerBinding) ViewDataBinding.bind(null, view, R.layout.fragment_gift_card_history_pager);
    }
}
