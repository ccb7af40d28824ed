/*
 * Fills a reusable two-button dialog from four strings: a title, a body and the labels of the
 * submit and cancel buttons. Each setter stores its string and requests a rebind. executeBindings
 * then writes all four into their views together. Click handling is not bound here; the buttons
 * are only exposed as fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.melnodex.melnodex.R;

/**
 * Binding of layout/dialog_general, made by the app's DataBinderMapperImpl.
 */
public class DialogGeneralBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final Button btnCancel;
    /**
     * These four fields are the only source for each binding pass; nothing is read back from the
     * views.
     */
    @Nullable
    private String mTitle;
    @Nullable
    private String mTxtContent;
    @Nullable
    private String mLabelSubmitBtn;
    @Nullable
    private String mLabelCancelBtn;

    /**
     * Zero local fields, so only the four setters lead to a new binding pass.
     */
    public DialogGeneralBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.tvContent = root.findViewById(R.id.tvContent);
        this.btnSubmit = root.findViewById(R.id.btnSubmit);
        this.btnCancel = root.findViewById(R.id.btnCancel);
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Stores the title and schedules a rebind; the view changes on the next pass, not here.
     */
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        requestRebind();
    }

    @Nullable
    public String getTxtContent() {
        return mTxtContent;
    }

    public void setTxtContent(@Nullable String txtContent) {
        this.mTxtContent = txtContent;
        requestRebind();
    }

    @Nullable
    public String getLabelSubmitBtn() {
        return mLabelSubmitBtn;
    }

    public void setLabelSubmitBtn(@Nullable String labelSubmitBtn) {
        this.mLabelSubmitBtn = labelSubmitBtn;
        requestRebind();
    }

    @Nullable
    public String getLabelCancelBtn() {
        return mLabelCancelBtn;
    }

    public void setLabelCancelBtn(@Nullable String labelCancelBtn) {
        this.mLabelCancelBtn = labelCancelBtn;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // All four views are rewritten on every pass, even those whose string did not change; a
        // null string leaves that view empty.
        tvTitle.setText(mTitle);
        tvContent.setText(mTxtContent);
        // A null label shows a blank button.
        btnSubmit.setText(mLabelSubmitBtn);
        btnCancel.setText(mLabelCancelBtn);
    }

    @NonNull
    public static DialogGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_general through the data-binding runtime and returns it typed.
        return ViewDataBinding.<DialogGeneralBinding>inflateInternal(inflater, R.layout.dialog_general, root, attachToRoot, null);
    }

    @NonNull
    public static DialogGeneralBinding bind(@NonNull View view) {
        return (DialogGeneralBinding) ViewDataBinding.bind(null, view, R.layout.dialog_general);
    }
}
