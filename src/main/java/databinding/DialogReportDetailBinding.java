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
 * Binding of layout/dialog_report_detail, made by the app's DataBinderMapperImpl.
 */
public class DialogReportDetailBinding extends ViewDataBinding {
    public DialogReportDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReportDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogReportDetailBinding>inflateInternal(inflater, R.layout.dialog_report_detail, root, attachToRoot, null);
    }

    @NonNull
    public static DialogReportDetailBinding bind(@NonNull View view) {
        return (DialogReportDetailBinding) ViewDataBinding.bind(null, view, R.layout.dialog_report_detail);
    }
}
