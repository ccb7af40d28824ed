/*
 * Holds the wallet info detail screen's views and one bound string. setAmount stores the text and
 * asks for a rebind, and executeBindings then copies it into txtAmount, the only view this class
 * writes itself. The view model is stored and returned but never read by executeBindings, so
 * setting it changes nothing on screen. The charts, spinners and lists are left for the caller to
 * fill through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.ui.wallet.details.navinfo.WalletInfoDetailViewModel;

/**
 * Binding of layout/fragment_wallet_info_detail, made by the app's DataBinderMapperImpl.
 */
public class FragmentWalletInfoDetailBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final ImageView imgRialNetAssets;
    @NonNull
    public final View containerBasketAmount;
    @NonNull
    public final PieChart chartAmountPercent;
    @NonNull
    public final RecyclerView amountPercentList;
    @NonNull
    public final ImageView imgAmountChange;
    @NonNull
    public final Spinner spPeriodValue;
    @NonNull
    public final LineChart chartValue;
    @NonNull
    public final Spinner spPeriodPercent;
    @NonNull
    public final LineChart chartPercent;
    @NonNull
    public final RecyclerView percentList;
    @NonNull
    public final Button btnNavigateToTrade;
    /**
     * Text shown in txtAmount on the next binding pass. Null empties the view, because a TextView
     * shows null text as empty.
     */
    @Nullable
    private String mAmount;
    @Nullable
    private WalletInfoDetailViewModel mViewModel;

    public FragmentWalletInfoDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields are passed, so the base class watches nothing and only
        // explicit requestRebind calls trigger executeBindings.
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.txtAmount = root.findViewById(R.id.txtAmount);
        this.imgRialNetAssets = root.findViewById(R.id.imgRialNetAssets);
        this.containerBasketAmount = root.findViewById(R.id.containerBasketAmount);
        this.chartAmountPercent = root.findViewById(R.id.chartAmountPercent);
        this.amountPercentList = root.findViewById(R.id.amountPercentList);
        this.imgAmountChange = root.findViewById(R.id.imgAmountChange);
        this.spPeriodValue = root.findViewById(R.id.spPeriodValue);
        this.chartValue = root.findViewById(R.id.chartValue);
        this.spPeriodPercent = root.findViewById(R.id.spPeriodPercent);
        this.chartPercent = root.findViewById(R.id.chartPercent);
        this.percentList = root.findViewById(R.id.percentList);
        this.btnNavigateToTrade = root.findViewById(R.id.btnNavigateToTrade);
    }

    @Nullable
    public String getAmount() {
        return mAmount;
    }

    public void setAmount(@Nullable String amount) {
        this.mAmount = amount;
        // This only schedules executeBindings instead of writing the view at once, so several
        // setter calls before the next frame collapse into one pass.
        requestRebind();
    }

    @Nullable
    public WalletInfoDetailViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable WalletInfoDetailViewModel viewModel) {
        // Unlike setAmount, this requests no rebind, since no binding reads the view model.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // Runs on every rebind pass. The amount is the only value rendered, so a pass with a null
        // amount clears the field.
        txtAmount.setText(mAmount);
    }

    @NonNull
    public static FragmentWalletInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWalletInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWalletInfoDetailBinding>inflateInternal(inflater, R.layout.fragment_wallet_info_detail, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentWalletInfoDetailBinding bind(@NonNull View view) {
        return (FragmentWalletInfoDetailBinding) ViewDataBinding.bind(null, view, R.layout.fragment_wallet_info_detail);
    }
}
