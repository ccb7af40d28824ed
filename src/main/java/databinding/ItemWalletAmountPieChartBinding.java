/*
 * Gives typed access to one pie chart row: a colour view and two text views for the name and the
 * percent, all found by id when the binding is built. No variables are bound, so callers fill in
 * the colour and texts themselves.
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
 * Binding of layout/item_wallet_amount_pie_chart, made by the app's DataBinderMapperImpl.
 */
public class ItemWalletAmountPieChartBinding extends ViewDataBinding {
    @NonNull
    public final View viewColor;
    @NonNull
    public final TextView txtName;
    @NonNull
    public final TextView txtPercent;

    /**
     * Lookups run only under root; the zero means no observed fields, so nothing here triggers a
     * rebind.
     */
    public ItemWalletAmountPieChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.viewColor = root.findViewById(R.id.viewColor);
        this.txtName = root.findViewById(R.id.txtName);
        this.txtPercent = root.findViewById(R.id.txtPercent);
    }

    @NonNull
    public static ItemWalletAmountPieChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot true the inflated row is added to root right away; with false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static ItemWalletAmountPieChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemWalletAmountPieChartBinding>inflateInternal(inflater, R.layout.item_wallet_amount_pie_chart, root, attachToRoot, null);
    }

    @NonNull
    public static ItemWalletAmountPieChartBinding bind(@NonNull View view) {
        return (ItemWalletAmountPieChartBinding) ViewDataBinding.bind(null, view, R.layout.item_wallet_amount_pie_chart);
    }
}
