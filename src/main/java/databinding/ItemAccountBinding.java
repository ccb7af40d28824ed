/*
 * Binds one account row. setAccountName and setIsCurrentAccount store their values and schedule a
 * rebind, and executeBindings writes the name into tvAccountName and shows the current-account
 * marker only when the flag is true. imgUser is looked up but not set here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/item_account, made by the app's DataBinderMapperImpl.
 */
public class ItemAccountBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgUser;
    @NonNull
    public final TextView tvAccountName;
    @NonNull
    public final TextView tvCurrentAccount;
    /**
     * Null by default, which leaves tvAccountName empty after the first bind.
     */
    @Nullable
    private String mAccountName;
    /**
     * False by default, so the marker starts hidden.
     */
    private boolean mIsCurrentAccount;

    public ItemAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.imgUser = root.findViewById(R.id.imgUser);
        this.tvAccountName = root.findViewById(R.id.tvAccountName);
        this.tvCurrentAccount = root.findViewById(R.id.tvCurrentAccount);
    }

    public void setAccountName(@Nullable String accountName) {
        this.mAccountName = accountName;
        // Applied at the next binding pass, together with any flag change made before it.
        requestRebind();
    }

    public void setIsCurrentAccount(boolean isCurrentAccount) {
        this.mIsCurrentAccount = isCurrentAccount;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null name clears the text.
        tvAccountName.setText(mAccountName);
        // The flag is rewritten on every bind, so a reused row keeps its last value until
        // setIsCurrentAccount is called again.
        tvCurrentAccount.setVisibility(mIsCurrentAccount ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_account through the mapper with no binding component.
        return ViewDataBinding.<ItemAccountBinding>inflateInternal(inflater, R.layout.item_account, root, attachToRoot, null);
    }

    @NonNull
    public static ItemAccountBinding bind(@NonNull View view) {
        return (ItemAccountBinding) ViewDataBinding.bind(null, view, R.layout.item_account);
    }
}
