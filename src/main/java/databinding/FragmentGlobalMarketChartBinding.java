/*
 * Exposes the global market chart layout's chart view and progress bar as fields, each found once
 * by id when the binding is created. The binding defines no variables and no bindings, so callers
 * drive both views directly after inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ProgressBar;
import com.anychart.AnyChartView;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/fragment_global_market_chart, made by the app's DataBinderMapperImpl.
 */
public class FragmentGlobalMarketChartBinding extends ViewDataBinding {
    @NonNull public final AnyChartView anyChartView;
    @NonNull public final ProgressBar progressBar;

    public FragmentGlobalMarketChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Both lookups run against the root passed in, so that root must be this layout's inflated
        // view.
        this.anyChartView = root.findViewById(R.id.anyChartView);
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    @NonNull
    public static FragmentGlobalMarketChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToRoot false, leaving the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGlobalMarketChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentGlobalMarketChartBinding>inflateInternal(inflater, R.layout.fragment_global_market_chart, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentGlobalMarketChartBinding bind(@NonNull View view) {
        return (FragmentGlobalMarketChartBinding) ViewDataBinding.bind(null, view, R.layout.fragment_global_market_chart);
    }
}
