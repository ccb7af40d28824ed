/*
 * Wraps the item_withdraw_deposit view tree with no child view fields and no variables, so a
 * rebind has nothing of its own to write.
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
 * Binding of layout/item_withdraw_deposit, made by the app's DataBinderMapperImpl.
 */
public class ItemWithdrawDepositBinding extends ViewDataBinding {
    /**
     * Passes zero observed local fields, so no observable value ever marks this binding dirty.
     */
    public ItemWithdrawDepositBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemWithdrawDepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null component is passed, so inflateInternal falls back to the default
     * DataBindingComponent while building the binding through the mapper.
     */
    @NonNull
    public static ItemWithdrawDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemWithdrawDepositBinding>inflateInternal(inflater, R.layout.item_withdraw_deposit, root, attachToRoot, null);
    }

    @NonNull
    public static ItemWithdrawDepositBinding bind(@NonNull View view) {
        return (ItemWithdrawDepositBinding) ViewDataBinding.bind(null, view, R.layout.item_withdraw_deposit);
    }
}
