/*
 * Binds the my-orders tab of the pair details screen. It holds the order list, an empty-list icon
 * and a login button. Once a view model and a lifecycle owner are both present, the first rebind
 * wires the login button to the view model. That rebind also observes the login state, switching
 * between the list and the button. The pair is stored but not used by any bound view.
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
import com.melnodex.melnodex.ui.pairdetails.PairDetailsViewModel;

/**
 * Binding of layout/fragment_pair_details_my_orders, made by the app's DataBinderMapperImpl.
 */
public class FragmentPairDetailsMyOrdersBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.ImageView icEmptyList;
    @NonNull
    public final android.widget.Button btnLogin;

    public FragmentPairDetailsMyOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.list = root.findViewById(R.id.list);
        this.icEmptyList = root.findViewById(R.id.icEmptyList);
        this.btnLogin = root.findViewById(R.id.btnLogin);
    }

    @Nullable private PairDetailsViewModel mViewModel;
    /**
     * This is the view model already wired, so repeated rebinds add neither another click listener
     * nor another observer.
     */
    @Nullable private PairDetailsViewModel observedViewModel;
    @Nullable private CurrencyPair mPair;

    @Nullable
    public PairDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable PairDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public CurrencyPair getPair() {
        return mPair;
    }

    /**
     * Only stores the value. No rebind is requested, and executeBindings never reads it.
     */
    public void setPair(@Nullable CurrencyPair pair) {
        mPair = pair;
    }

    /** Logged in, the list of the user's orders; logged out, a button that asks to log in. */
    @Override
    protected void executeBindings() {
        PairDetailsViewModel viewModel = mViewModel;
        // Without a lifecycle owner nothing is wired, and a later rebind tries again.
        if (viewModel != null && viewModel != observedViewModel && getLifecycleOwner() != null) {
            observedViewModel = viewModel;
            btnLogin.setOnClickListener(v -> viewModel.notifyLoginNeeded());
            // A null login state counts as logged out, because only Boolean.TRUE shows the list.
            viewModel.getHasUserLoggedIn().observe(getLifecycleOwner(), loggedIn -> {
                list.setVisibility(Boolean.TRUE.equals(loggedIn) ? View.VISIBLE : View.GONE);
                btnLogin.setVisibility(Boolean.TRUE.equals(loggedIn) ? View.GONE : View.VISIBLE);
                // When logged out, the empty icon is hidden so only the login button shows. When
                // logged in, the icon's visibility is left untouched.
                if (!Boolean.TRUE.equals(loggedIn)) icEmptyList.setVisibility(View.GONE);
            });
        }
    }

    @NonNull
    public static FragmentPairDetailsMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPairDetailsMyOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPairDetailsMyOrdersBinding>inflateInternal(inflater, R.layout.fragment_pair_details_my_orders, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPairDetailsMyOrdersBinding bind(@NonNull View view) {
        return (FragmentPairDetailsMyOrdersBinding) ViewDataBinding.bind(null, view, R.layout.fragment_pair_details_my_orders);
    }
}
