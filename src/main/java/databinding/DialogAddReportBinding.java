/*
 * Exposes the views of dialog_add_report as final fields that are looked up once in the
 * constructor. It also stores a ReportsListViewModel. setViewModel keeps the reference and
 * schedules a rebind. Nothing here fills the spinner or reacts to the buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import com.melnodex.melnodex.ui.reports.ReportsListViewModel;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/dialog_add_report, made by the app's DataBinderMapperImpl: the subject picker, the description with its link, cancel and send.
 */
public class DialogAddReportBinding extends ViewDataBinding {
    /**
     * A Spinner shows no choices until an adapter is set on it.
     */
    @NonNull public final Spinner spReportSubject;
    @NonNull public final TextView tvDescription;
    @NonNull public final Button btnCancel;
    @NonNull public final Button btnConfirm;
    /**
     * Stays null until setViewModel is called.
     */
    @Nullable private ReportsListViewModel mViewModel;

    public DialogAddReportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each lookup runs once, and the handle stays fixed for the binding's lifetime.
        spReportSubject = root.findViewById(R.id.spReportSubject);
        tvDescription = root.findViewById(R.id.tvDescription);
        btnCancel = root.findViewById(R.id.btnCancel);
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }

    @Nullable
    public ReportsListViewModel getViewModel() {
        return mViewModel;
    }

    /** The reports' view model (the dialog's buttons tell it in code). */
    public void setViewModel(@Nullable ReportsListViewModel viewModel) {
        mViewModel = viewModel;
        // Rebind requests are coalesced: several calls before the next frame lead to a single
        // pass.
        requestRebind();
    }

    @NonNull
    public static DialogAddReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot false lets the layout params be resolved without
        // adding the root to that parent.
        return ViewDataBinding.<DialogAddReportBinding>inflateInternal(inflater, R.layout.dialog_add_report, root, attachToRoot, null);
    }

    @NonNull
    public static DialogAddReportBinding bind(@NonNull View view) {
        // No DataBindingComponent is passed; the cast expects a view inflated from
        // dialog_add_report.
        return (DialogAddReportBinding) ViewDataBinding.bind(null, view, R.layout.dialog_add_report);
    }
}
