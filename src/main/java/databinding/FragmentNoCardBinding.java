/*
 * Holds the no-card notice and its add button, and toggles both from one flag through the data
 * binding rebind cycle. setEmpty stores the flag and asks for a rebind, and executeBindings then
 * gives both views one shared visibility.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.wallet.wd.NoCardViewModel;

/**
 * Binding of layout/fragment_no_card, made by the app's DataBinderMapperImpl. The notice and its
 * button show while empty is true, which the fragment sets when the user has no cards.
 */
public class FragmentNoCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtNoCard;
    @NonNull
    public final Button addCardButton;
    @Nullable
    private NoCardViewModel mViewModel;
    /**
     * Starts false, so both views stay hidden until setEmpty(true) is called.
     */
    private boolean mEmpty;

    public FragmentNoCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.txtNoCard = root.findViewById(R.id.txtNoCard);
        this.addCardButton = root.findViewById(R.id.addCardButton);
    }

    @Nullable
    public NoCardViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable NoCardViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    public boolean getEmpty() {
        return mEmpty;
    }

    public void setEmpty(boolean empty) {
        this.mEmpty = empty;
        // The change shows on the next rebind, not inside this call.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // One shared value keeps the text and the button in step, and GONE rather than INVISIBLE
        // also frees their space in the layout.
        int visibility = mEmpty ? View.VISIBLE : View.GONE;
        txtNoCard.setVisibility(visibility);
        addCardButton.setVisibility(visibility);
    }

    @NonNull
    public static FragmentNoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentNoCardBinding>inflateInternal(inflater, R.layout.fragment_no_card, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentNoCardBinding bind(@NonNull View view) {
        // Casts the binding the mapper returns for the view to this class.
        return (FragmentNoCardBinding) ViewDataBinding.bind(null, view, R.layout.fragment_no_card);
    }
}
