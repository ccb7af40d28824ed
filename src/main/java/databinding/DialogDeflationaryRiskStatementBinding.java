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
 * Binding of layout/dialog_deflationary_risk_statement, made by the app's DataBinderMapperImpl.
 */
public class DialogDeflationaryRiskStatementBinding extends ViewDataBinding {
    public DialogDeflationaryRiskStatementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogDeflationaryRiskStatementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeflationaryRiskStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogDeflationaryRiskStatementBinding>inflateInternal(inflater, R.layout.dialog_deflationary_risk_statement, root, attachToRoot, null);
    }

    @NonNull
    public static DialogDeflationaryRiskStatementBinding bind(@NonNull View view) {
        return (DialogDeflationaryRiskStatementBinding) ViewDataBinding.bind(null, view, R.layout.dialog_deflationary_risk_statement);
    }
}
