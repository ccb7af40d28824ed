/*
 * Wraps the saved-address form: views looked up by id in the constructor and an optional view
 * model whose add handler the Add button calls. setViewModel stores the model and asks for a
 * rebind, and executeBindings then installs the click listener. inflate and bind build the binding
 * directly with its constructor, not through the mapper.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.favaddrs.FavAddressesViewModel;

/**
 * Binding of layout/fragment_new_fav_address, made by the app's DataBinderMapperImpl.
 */
public class FragmentNewFavAddressBinding extends ViewDataBinding {
    @NonNull public final Button btnClose;
    @NonNull public final TextInputLayout tilAddressLabel;
    @NonNull public final EditText addLabelEdittext;
    @NonNull public final TextInputLayout tilCoin;
    @NonNull public final AutoCompleteTextView txtCurrency;
    @NonNull public final TextView tvTitleAddress;
    @NonNull public final TextInputLayout tilAddress;
    @NonNull public final EditText addEdittext;
    @NonNull public final TextView tvTitleTag;
    @NonNull public final TextInputLayout tilTag;
    @NonNull public final EditText tagEdittext;
    @NonNull public final Button btnAdd;
    /**
     * Read only inside executeBindings, so a new value reaches the button only after the next
     * rebind.
     */
    @Nullable private FavAddressesViewModel mViewModel;

    public FragmentNewFavAddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btnClose = root.findViewById(R.id.btn_close);
        tilAddressLabel = root.findViewById(R.id.til_address_label);
        addLabelEdittext = root.findViewById(R.id.add_label_edittext);
        tilCoin = root.findViewById(R.id.til_coin);
        txtCurrency = root.findViewById(R.id.txt_currency);
        tvTitleAddress = root.findViewById(R.id.tv_title_address);
        tilAddress = root.findViewById(R.id.til_address);
        addEdittext = root.findViewById(R.id.add_edittext);
        tvTitleTag = root.findViewById(R.id.tv_title_tag);
        tilTag = root.findViewById(R.id.til_tag);
        tagEdittext = root.findViewById(R.id.tag_edittext);
        btnAdd = root.findViewById(R.id.btn_add);
    }

    @Nullable
    public FavAddressesViewModel getViewModel() {
        return mViewModel;
    }

    /** The saved addresses' view model, which the Add button tells. */
    public void setViewModel(@Nullable FavAddressesViewModel viewModel) {
        mViewModel = viewModel;
        // requestRebind schedules executeBindings instead of running it now, so the listener is
        // installed after this call returns.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        FavAddressesViewModel viewModel = mViewModel;
        // With no view model the method returns before touching the button, so a listener from an
        // earlier view model stays in place after setViewModel(null).
        if (viewModel == null) return;
        // The lambda captures the local copy, so a click goes to the view model that was current
        // at the last rebind.
        btnAdd.setOnClickListener(v -> viewModel.onAddAddressClick());
    }

    @NonNull
    public static FragmentNewFavAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflater returns the parent, so the binding's root and its
        // id lookups then start from the parent.
        return bind(inflater.inflate(R.layout.fragment_new_fav_address, root, attachToRoot));
    }

    @NonNull
    public static FragmentNewFavAddressBinding bind(@NonNull View view) {
        // Builds the binding straight from the given view with no mapper lookup, so the ids are
        // searched under whatever view is passed in.
        return new FragmentNewFavAddressBinding(null, view);
    }
}
