/*
 * Gives typed handles to three views of dialog_buy_sell_chart: a close icon, a WebView and an
 * MPAndroidChart LineChart, all found once in the constructor. No variables are bound, so nothing
 * here loads web content, feeds chart data or handles the close tap.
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
 * Binding of layout/dialog_buy_sell_chart, made by the app's DataBinderMapperImpl.
 */
public class DialogBuySellChartBinding extends ViewDataBinding {
    /**
     * The field types must match the views declared under these ids, otherwise the generic
     * findViewById result fails its cast at runtime.
     */
    @NonNull public final android.widget.ImageView closeChart;
    @NonNull public final android.webkit.WebView webView;
    @NonNull public final com.github.mikephil.charting.charts.LineChart lineChart;

    public DialogBuySellChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each lookup runs once, so the handles stay the same for the binding's lifetime.
        closeChart = root.findViewById(R.id.closeChart);
        webView = root.findViewById(R.id.webView);
        lineChart = root.findViewById(R.id.lineChart);
    }

    @NonNull
    public static DialogBuySellChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBuySellChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogBuySellChartBinding>inflateInternal(inflater, R.layout.dialog_buy_sell_chart, root, attachToRoot, null);
    }

    @NonNull
    public static DialogBuySellChartBinding bind(@NonNull View view) {
        // Binds an existing view with no DataBindingComponent; the cast expects it to come from
        // dialog_buy_sell_chart.
        return (DialogBuySellChartBinding) ViewDataBinding.bind(null, view, R.layout.dialog_buy_sell_chart);
    }
}
