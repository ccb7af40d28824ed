/*
 * Binds the add-account row: two text views are found by id, and one flag decides whether the QR
 * option is shown. setIsQrAuthEnabled stores the flag and schedules a rebind, and executeBindings
 * then shows or hides tvQrAdd. tvSimpleAdd is never changed here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/item_account_add, made by the app's DataBinderMapperImpl.
 */
public class ItemAccountAddBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSimpleAdd;
    @NonNull
    public final TextView tvQrAdd;
    /**
     * False by default, so tvQrAdd stays hidden until the flag is set to true and bound.
     */
    private boolean mIsQrAuthEnabled;

    public ItemAccountAddBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tvSimpleAdd = root.findViewById(R.id.tvSimpleAdd);
        this.tvQrAdd = root.findViewById(R.id.tvQrAdd);
    }

    public void setIsQrAuthEnabled(boolean isQrAuthEnabled) {
        this.mIsQrAuthEnabled = isQrAuthEnabled;
        // The visibility changes at the next binding pass, not at once.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // GONE rather than INVISIBLE, so the hidden option takes no space in the row.
        tvQrAdd.setVisibility(mIsQrAuthEnabled ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static ItemAccountAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemAccountAddBinding>inflateInternal(inflater, R.layout.item_account_add, root, attachToRoot, null);
    }

    @NonNull
    public static ItemAccountAddBinding bind(@NonNull View view) {
        return (ItemAccountAddBinding) ViewDataBinding.bind(null, view, R.layout.item_account_add);
    }
}
