/*
 * Gives typed access to the part_order_confirmation_amount_price layout: the static methods either
 * inflate that layout or attach to a view already inflated from it. No child views, variables or
 * observed fields are exposed, so anything inside the layout is reached from the root view.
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
 * Binding of layout/part_order_confirmation_amount_price, made by the app's DataBinderMapperImpl.
 */
public class PartOrderConfirmationAmountPriceBinding extends ViewDataBinding {
    public PartOrderConfirmationAmountPriceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 0 means the base class tracks no observable fields, so no data
        // change ever schedules a rebind here.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static PartOrderConfirmationAmountPriceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartOrderConfirmationAmountPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PartOrderConfirmationAmountPriceBinding>inflateInternal(inflater, R.layout.part_order_confirmation_amount_price, root, attachToRoot, null);
    }

    @NonNull
    public static PartOrderConfirmationAmountPriceBinding bind(@NonNull View view) {
        return (PartOrderConfirmationAmountPriceBinding) ViewDataBinding.bind(null, view, R.layout.part_order_confirmation_amount_price);
    }
}
