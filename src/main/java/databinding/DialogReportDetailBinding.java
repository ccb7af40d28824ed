/*
 * Shows one report's details in a dialog, using five string variables. Each setter stores its
 * value and calls requestRebind. executeBindings then copies all five strings into their views in
 * one pass and toggles the address row. The close button gets no listener here, so the caller must
 * wire it.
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
import android.widget.TextView;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/dialog_report_detail, made by the app's DataBinderMapperImpl: a report's tracking code, status, date, description and address (hidden without one), and close.
 */
public class DialogReportDetailBinding extends ViewDataBinding {
    @NonNull public final TextView labelTrack;
    @NonNull public final TextView tvStatus;
    @NonNull public final TextView tvDate;
    @NonNull public final TextView tvDescription;
    @NonNull public final View addressContainer;
    @NonNull public final TextView tvAddress;
    @NonNull public final Button btnCancel;
    /**
     * All null until set; a null string clears its view on the next rebind.
     */
    @Nullable private String mReportDate;
    @Nullable private String mStatus;
    @Nullable private String mTrackingCode;
    @Nullable private String mDescription;
    @Nullable private String mAddress;

    public DialogReportDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tracked observable fields: the views change only through the setters below.
        super(bindingComponent, root, 0);
        labelTrack = root.findViewById(R.id.labelTrack);
        tvStatus = root.findViewById(R.id.tvStatus);
        tvDate = root.findViewById(R.id.tvDate);
        tvDescription = root.findViewById(R.id.tvDescription);
        addressContainer = root.findViewById(R.id.addressContainer);
        tvAddress = root.findViewById(R.id.tvAddress);
        btnCancel = root.findViewById(R.id.btnCancel);
    }

    @Nullable
    public String getReportDate() {
        return mReportDate;
    }

    /** When the report was made. */
    public void setReportDate(@Nullable String reportDate) {
        mReportDate = reportDate;
        // requestRebind defers the update to the next frame; call executePendingBindings to apply
        // it at once.
        requestRebind();
    }

    @Nullable
    public String getStatus() {
        return mStatus;
    }

    /** Its check state. */
    public void setStatus(@Nullable String status) {
        mStatus = status;
        requestRebind();
    }

    @Nullable
    public String getTrackingCode() {
        return mTrackingCode;
    }

    /** Its tracking code. */
    public void setTrackingCode(@Nullable String trackingCode) {
        mTrackingCode = trackingCode;
        requestRebind();
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    /** What it is about. */
    public void setDescription(@Nullable String description) {
        mDescription = description;
        requestRebind();
    }

    @Nullable
    public String getAddress() {
        return mAddress;
    }

    /** The address it names, if any. */
    public void setAddress(@Nullable String address) {
        mAddress = address;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Every view is written on each rebind, so changing one variable refreshes all five from
        // their current values.
        labelTrack.setText(mTrackingCode);
        tvStatus.setText(mStatus);
        tvDate.setText(mReportDate);
        tvDescription.setText(mDescription);
        tvAddress.setText(mAddress);
        // Only null hides the row; an empty string keeps addressContainer VISIBLE with empty text,
        // so setAddress("") still shows it.
        addressContainer.setVisibility(mAddress == null ? View.GONE : View.VISIBLE);
    }

    @NonNull
    public static DialogReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReportDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Null binding component; attaches to root only when attachToRoot is true.
        return ViewDataBinding.<DialogReportDetailBinding>inflateInternal(inflater, R.layout.dialog_report_detail, root, attachToRoot, null);
    }

    @NonNull
    public static DialogReportDetailBinding bind(@NonNull View view) {
        return (DialogReportDetailBinding) ViewDataBinding.bind(null, view, R.layout.dialog_report_detail);
    }
}
