/*
 * Binds the profile settings form. setViewModel ties each of eight text fields to one of the view
 * model's string LiveData, in both directions. setPersonalInfo copies the stored names and
 * national code into those LiveData only where they are still empty, and the field bindings then
 * carry the values onto the screen. The remaining setters store state and request a rebind, after
 * which executeBindings sets the submit, report and camera-help click handlers, the two upload
 * progress bars, the verification label and the report's tracking code. Set the lifecycle owner,
 * then the view model, then the personal info; otherwise fields stay unfilled or stop following
 * their LiveData.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.melnodex.melnodex.R;
import com.melnodex.melnodex.models.AuthorizationStatus;
import com.melnodex.melnodex.models.PersonalInfo;
import com.melnodex.melnodex.models.SendReportResult;
import com.melnodex.melnodex.ui.settings.profile.ProfileSettingsViewModel;

import common.Event;

/**
 * Binding of layout/fragment_profile_settings, made by the app's DataBinderMapperImpl: the form's
 * fields are the view model's, each way; the buttons send the form and the report.
 */
public class FragmentProfileSettingsBinding extends ViewDataBinding {
    @NonNull
    public final View container;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView tvAccuracyInEnteringInfo;
    @NonNull
    public final EditText txtFirstName;
    @NonNull
    public final EditText txtLastName;
    @NonNull
    public final ImageView imgSelfiePicture;
    @NonNull
    public final ImageView imgIdentityCardPicture;
    @NonNull
    public final ImageView imgCameraHelp;
    @NonNull
    public final TextView tvSelfieAddPhoto;
    @NonNull
    public final TextView tvCardAddPhoto;
    @NonNull
    public final Button btnRetryUploadSelfiePicture;
    @NonNull
    public final Button btnRetryUploadNationalCardPic;
    @NonNull
    public final RecyclerView listAssets;
    @NonNull
    public final RecyclerView listAccessibility;

    /**
     * These views are private because they are driven only through this binding's variables and
     * field bindings, not by the caller.
     */
    private final EditText txtEmail;
    private final EditText txtNationalNumber;
    private final EditText txtCellNumber;
    private final EditText txtTellNumber;
    private final EditText txtCity;
    private final EditText txtAddress;
    private final ProgressBar pbSelfiePicture;
    private final ProgressBar pbIdentityCardPicture;
    private final TextView tvAuthorizationStatus;
    private final TextView tvReport;
    private final Button btnSubmit;
    private final Button btnReport;

    @Nullable
    private ProfileSettingsViewModel mViewModel;
    @Nullable
    private PersonalInfo mPersonalInfo;
    @Nullable
    private AuthorizationStatus mAuthorizationStatus;
    @Nullable
    private Event<SendReportResult> mReport;
    /**
     * Plain booleans default to false, so the first binding pass hides both upload progress bars
     * unless true was set before it.
     */
    private boolean mIsUploadingSelfiePicture;
    private boolean mIsUploadingIdentityCardPicture;

    public FragmentProfileSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.container = root.findViewById(R.id.container);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.tvAccuracyInEnteringInfo = root.findViewById(R.id.tvAccuracyInEnteringInfo);
        this.txtFirstName = root.findViewById(R.id.txtFirstName);
        this.txtLastName = root.findViewById(R.id.txtLastName);
        this.imgSelfiePicture = root.findViewById(R.id.imgSelfiePicture);
        this.imgIdentityCardPicture = root.findViewById(R.id.imgIdentityCardPicture);
        this.imgCameraHelp = root.findViewById(R.id.imgCameraHelp);
        this.tvSelfieAddPhoto = root.findViewById(R.id.tvSelfieAddPhoto);
        this.tvCardAddPhoto = root.findViewById(R.id.tvCardAddPhoto);
        this.btnRetryUploadSelfiePicture = root.findViewById(R.id.btnRetryUploadSelfiePicture);
        this.btnRetryUploadNationalCardPic = root.findViewById(R.id.btnRetryUploadNationalCardPic);
        this.listAssets = root.findViewById(R.id.listAssets);
        this.listAccessibility = root.findViewById(R.id.listAccessibility);
        this.txtEmail = root.findViewById(R.id.txtEmail);
        this.txtNationalNumber = root.findViewById(R.id.txtNationalNumber);
        this.txtCellNumber = root.findViewById(R.id.txtCellNumber);
        this.txtTellNumber = root.findViewById(R.id.txtTellNumber);
        this.txtCity = root.findViewById(R.id.txtCity);
        this.txtAddress = root.findViewById(R.id.txtAddress);
        this.pbSelfiePicture = root.findViewById(R.id.pbSelfiePicture);
        this.pbIdentityCardPicture = root.findViewById(R.id.pbIdentityCardPicture);
        this.tvAuthorizationStatus = root.findViewById(R.id.tvAuthorizationStatus);
        this.tvReport = root.findViewById(R.id.tvReport);
        this.btnSubmit = root.findViewById(R.id.btnSubmit);
        this.btnReport = root.findViewById(R.id.btnReport);
    }

    /** The form's fields are the view model's, each way. */
    public void setViewModel(@Nullable ProfileSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        // Both directions are registered here, once per call. With a null view model nothing is
        // bound, and the next binding pass removes the button handlers.
        if (viewModel != null) {
            bindText(txtEmail, viewModel.getEmail());
            bindText(txtFirstName, viewModel.getFirstName());
            bindText(txtLastName, viewModel.getLastName());
            bindText(txtNationalNumber, viewModel.getNationalNumber());
            bindText(txtCellNumber, viewModel.getCellNumber());
            bindText(txtTellNumber, viewModel.getTellNumber());
            bindText(txtCity, viewModel.getCity());
            bindText(txtAddress, viewModel.getAddress());
        }
        requestRebind();
    }

    @Nullable
    public ProfileSettingsViewModel getViewModel() {
        return mViewModel;
    }

    /** The stored personal info: its names and national number fill the fields still empty. */
    public void setPersonalInfo(@Nullable PersonalInfo personalInfo) {
        this.mPersonalInfo = personalInfo;
        // No rebind is requested here: the values go into the view model's LiveData and reach the
        // fields through the observers added in bindText. If the view model is not set yet, the
        // info is only stored.
        if (personalInfo != null && mViewModel != null) {
            // A field the user has already typed in is left alone; only a null or empty value is
            // replaced, and a null from the personal info changes nothing.
            fillIfEmpty(mViewModel.getFirstName(), personalInfo.getFirstName());
            fillIfEmpty(mViewModel.getLastName(), personalInfo.getLastName());
            // The national number field takes its value from the personal info's national code.
            fillIfEmpty(mViewModel.getNationalNumber(), personalInfo.getNationalCode());
        }
    }

    @Nullable
    public PersonalInfo getPersonalInfo() {
        return mPersonalInfo;
    }

    public void setAuthorizationStatus(@Nullable AuthorizationStatus authorizationStatus) {
        this.mAuthorizationStatus = authorizationStatus;
        requestRebind();
    }

    @Nullable
    public AuthorizationStatus getAuthorizationStatus() {
        return mAuthorizationStatus;
    }

    public void setReport(@Nullable Event<SendReportResult> report) {
        this.mReport = report;
        requestRebind();
    }

    @Nullable
    public Event<SendReportResult> getReport() {
        return mReport;
    }

    public void setIsUploadingSelfiePicture(boolean isUploading) {
        this.mIsUploadingSelfiePicture = isUploading;
        requestRebind();
    }

    public boolean getIsUploadingSelfiePicture() {
        return mIsUploadingSelfiePicture;
    }

    public void setIsUploadingIdentityCardPicture(boolean isUploading) {
        this.mIsUploadingIdentityCardPicture = isUploading;
        requestRebind();
    }

    public boolean getIsUploadingIdentityCardPicture() {
        return mIsUploadingIdentityCardPicture;
    }

    @Override
    protected void executeBindings() {
        ProfileSettingsViewModel viewModel = mViewModel;
        // Each handler captures the view model that is current at this pass, so swapping the view
        // model only reaches the buttons after the next binding pass.
        btnSubmit.setOnClickListener(viewModel == null ? null : v -> viewModel.savePersonalInfo());
        btnReport.setOnClickListener(viewModel == null ? null : v -> viewModel.submitReport());
        imgCameraHelp.setOnClickListener(viewModel == null ? null : v -> viewModel.showSelfieHelpImage());
        // VISIBLE while an upload is in progress, otherwise GONE, so the bar takes no space when
        // idle.
        pbSelfiePicture.setVisibility(mIsUploadingSelfiePicture ? View.VISIBLE : View.GONE);
        pbIdentityCardPicture.setVisibility(mIsUploadingIdentityCardPicture ? View.VISIBLE : View.GONE);
        // Empty until a status is set, then one of two string resources, chosen by isVerified.
        tvAuthorizationStatus.setText(mAuthorizationStatus == null ? "" : getRoot().getContext().getString(
                mAuthorizationStatus.isVerified() ? R.string.label_profile_verified : R.string.label_profile_not_verified));
        // With no report the label is empty; otherwise the tracking code from peekContent is
        // formatted into the label's string resource.
        tvReport.setText(mReport == null ? "" : getRoot().getContext().getString(
                R.string.label_report_tracking_code, mReport.peekContent().getTrackingCode()));
    }

    private static void fillIfEmpty(MutableLiveData<String> data, @Nullable String value) {
        // Example: a LiveData holding "" with a value of "abc" becomes "abc", while one holding
        // "a" stays "a". A null value never replaces anything.
        if ((data.getValue() == null || data.getValue().isEmpty()) && value != null) data.setValue(value);
    }

    /** Keeps [field] and [data] the same text, each way. */
    private void bindText(EditText field, MutableLiveData<String> data) {
        // Only afterTextChanged acts, so each edit pushes the final text once.
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipping equal text stops the echo: the observer's setText fires this watcher,
                // which then finds the LiveData already holds that text.
                if (!s.toString().equals(data.getValue())) data.setValue(s.toString());
            }
        });
        // Without a lifecycle owner only the field-to-LiveData direction is bound, and later
        // changes to the LiveData never reach the field.
        if (getLifecycleOwner() != null) data.observe(getLifecycleOwner(), value -> {
            // A null value shows as empty text. setText is skipped when the field already shows
            // the same text, which keeps the cursor where it is and avoids firing the watcher
            // again.
            String text = value == null ? "" : value;
            if (!text.equals(field.getText().toString())) field.setText(text);
        });
    }

    @NonNull
    public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params; use the three-argument
        // form to attach the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentProfileSettingsBinding>inflateInternal(inflater, R.layout.fragment_profile_settings, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentProfileSettingsBinding bind(@NonNull View view) {
        return (FragmentProfileSettingsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_profile_settings);
    }
}
