/*
 * Holds the portfolio screen's views, each looked up once by id, plus two variables: a title and a
 * show-more flag. Each setter stores its value and asks for a rebind. The framework then runs
 * executeBindings, which puts the title on the toolbar and shows or hides the show-all link. The
 * charts, spinners, list and images get no values from this class, so the caller fills them
 * through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_portfolio, made by the app's DataBinderMapperImpl.
 */
public class FragmentPortfolioBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final Spinner spPeriod;
    @NonNull
    public final Spinner spType;
    @NonNull
    public final TextView txtHeaderTitle;
    @NonNull
    public final TextView txtEmpty;
    @NonNull
    public final ImageView imgAmount;
    @NonNull
    public final ImageView imgAmountChange;
    @NonNull
    public final ImageView imgAssetChange;
    @NonNull
    public final ImageView imgAssetPercentChange;
    @NonNull
    public final LineChart chartAmountChange;
    @NonNull
    public final View containerWallet;
    @NonNull
    public final PieChart chartWallet;
    @NonNull
    public final RecyclerView amountPercetList;
    @NonNull
    public final TextView txtShowAllWalletItems;
    /**
     * Null until setTitle is called; executeBindings passes it to the toolbar as it is.
     */
    @Nullable
    private String mTitle;
    /**
     * A Boolean rather than a boolean, so that "never set" (null) can be told apart from false in
     * executeBindings.
     */
    @Nullable
    private Boolean mShowMore;

    /**
     * findViewById returns null when no view has that id, so the layout has to contain all
     * fourteen ids for these fields to hold views.
     */
    public FragmentPortfolioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.spPeriod = root.findViewById(R.id.spPeriod);
        this.spType = root.findViewById(R.id.spType);
        this.txtHeaderTitle = root.findViewById(R.id.txtHeaderTitle);
        this.txtEmpty = root.findViewById(R.id.txtEmpty);
        this.imgAmount = root.findViewById(R.id.imgAmount);
        this.imgAmountChange = root.findViewById(R.id.imgAmountChange);
        this.imgAssetChange = root.findViewById(R.id.imgAssetChange);
        this.imgAssetPercentChange = root.findViewById(R.id.imgAssetPercentChange);
        this.chartAmountChange = root.findViewById(R.id.chartAmountChange);
        this.containerWallet = root.findViewById(R.id.containerWallet);
        this.chartWallet = root.findViewById(R.id.chartWallet);
        this.amountPercetList = root.findViewById(R.id.amountPercetList);
        this.txtShowAllWalletItems = root.findViewById(R.id.txtShowAllWalletItems);
    }

    /** The toolbar's title. */
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        // requestRebind schedules executeBindings instead of updating the view right away, so
        // several setter calls in a row are handled by a single binding pass.
        requestRebind();
    }

    /** Whether "show all" is offered under the holdings. */
    public void setShowMore(@Nullable Boolean showMore) {
        this.mShowMore = showMore;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null title is handed to the toolbar unchanged.
        toolbar.setTitle(mTitle);
        // Null leaves the link's visibility as the layout set it. True shows the link, and false
        // uses GONE, so the link also gives up its space.
        if (mShowMore != null) txtShowAllWalletItems.setVisibility(mShowMore ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static FragmentPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container; use the
        // three-argument form to attach the view or to take a parent's params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPortfolioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPortfolioBinding>inflateInternal(inflater, R.layout.fragment_portfolio, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentPortfolioBinding bind(@NonNull View view) {
        // The cast expects a view inflated from fragment_portfolio; the framework picks the
        // binding class from that layout id.
        return (FragmentPortfolioBinding) ViewDataBinding.bind(null, view, R.layout.fragment_portfolio);
    }
}
