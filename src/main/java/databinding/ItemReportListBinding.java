/*
 * Holds the views of one report row, each looked up by id once under the root when the binding is
 * built. The binding writes no values, so callers set the four texts and any handling on the icon
 * after inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/item_report_list, made by the app's DataBinderMapperImpl: a report's tracking code, kind, state, date and its info icon.
 */
public class ItemReportListBinding extends ViewDataBinding {
    @NonNull public final TextView tvTrackingCode;
    @NonNull public final TextView tvType;
    @NonNull public final TextView tvState;
    @NonNull public final TextView tvDate;
    @NonNull public final ImageView ivInfo;

    public ItemReportListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, so views change only when callers write to
        // them.
        super(bindingComponent, root, 0);
        // The lookups happen once; the final fields keep these references for the binding's
        // lifetime.
        tvTrackingCode = root.findViewById(R.id.tvTrackingCode);
        tvType = root.findViewById(R.id.tvType);
        tvState = root.findViewById(R.id.tvState);
        tvDate = root.findViewById(R.id.tvDate);
        ivInfo = root.findViewById(R.id.ivInfo);
    }

    @NonNull
    public static ItemReportListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_report_list through inflateInternal with a null binding component.
        return ViewDataBinding.<ItemReportListBinding>inflateInternal(inflater, R.layout.item_report_list, root, attachToRoot, null);
    }

    @NonNull
    public static ItemReportListBinding bind(@NonNull View view) {
        // Wraps an already inflated view of item_report_list.
        return (ItemReportListBinding) ViewDataBinding.bind(null, view, R.layout.item_report_list);
    }
}
