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
 * Binding of layout/item_report_list, made by the app's DataBinderMapperImpl.
 */
public class ItemReportListBinding extends ViewDataBinding {
    public ItemReportListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ItemReportListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemReportListBinding>inflateInternal(inflater, R.layout.item_report_list, root, attachToRoot, null);
    }

    @NonNull
    public static ItemReportListBinding bind(@NonNull View view) {
        return (ItemReportListBinding) ViewDataBinding.bind(null, view, R.layout.item_report_list);
    }
}
