/*
 * Keeps the phone EditText and the value held by the model's getEtBoxSendInviteSMS() in step both
 * ways. A text watcher pushes each edit into the model, and executeBindings, scheduled by
 * setViewModel, copies the stored value into the field. Nothing observes the model's value, so
 * changes made on the model side reach the field only on a later rebind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import com.melnodex.melnodex.ui.earnincome.EarnIncomeViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.melnodex.R;

/**
 * Binding of layout/part_dialog_phone_num_earn_income, made by the app's DataBinderMapperImpl.
 */
public class PartDialogPhoneNumEarnIncomeBinding extends ViewDataBinding {
    @NonNull public final EditText etPhone;
    /**
     * Null until setViewModel; the watcher checks it on every edit, so text typed before a model
     * is set is not stored anywhere.
     */
    @Nullable private EarnIncomeViewModel mViewModel;

    public PartDialogPhoneNumEarnIncomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        etPhone = root.findViewById(R.id.etPhone);
        // Two-way: what is typed goes to the view model's phone number.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // The equality test stops a loop. When executeBindings sets the text from the
                // model, this callback fires but finds the same value (for example, model "123"
                // and field "123") and skips setValue.
                if (mViewModel != null && !s.toString().equals(mViewModel.getEtBoxSendInviteSMS().getValue()))
                    mViewModel.getEtBoxSendInviteSMS().setValue(s.toString());
            }
        });
    }

    @Nullable
    public EarnIncomeViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable EarnIncomeViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // With no model the field keeps whatever text it has.
        if (mViewModel == null) return;
        String phone = mViewModel.getEtBoxSendInviteSMS().getValue();
        // A null stored value leaves the typed text alone, and equal text is not set again, since
        // that would reset the cursor.
        if (phone != null && !phone.equals(etPhone.getText().toString())) etPhone.setText(phone);
    }


    @NonNull
    public static PartDialogPhoneNumEarnIncomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartDialogPhoneNumEarnIncomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PartDialogPhoneNumEarnIncomeBinding>inflateInternal(inflater, R.layout.part_dialog_phone_num_earn_income, root, attachToRoot, null);
    }

    @NonNull
    public static PartDialogPhoneNumEarnIncomeBinding bind(@NonNull View view) {
        return (PartDialogPhoneNumEarnIncomeBinding) ViewDataBinding.bind(null, view, R.layout.part_dialog_phone_num_earn_income);
    }
}
