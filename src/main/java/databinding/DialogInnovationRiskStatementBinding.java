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
 * Binding of layout/dialog_innovation_risk_statement, made by the app's DataBinderMapperImpl.
 */
public class DialogInnovationRiskStatementBinding extends ViewDataBinding {
    public DialogInnovationRiskStatementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static DialogInnovationRiskStatementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInnovationRiskStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogInnovationRiskStatementBinding>inflateInternal(inflater, R.layout.dialog_innovation_risk_statement, root, attachToRoot, null);
    }

    @NonNull
    public static DialogInnovationRiskStatementBinding bind(@NonNull View view) {
        return (DialogInnovationRiskStatementBinding) ViewDataBinding.bind(null, view, R.layout.dialog_innovation_risk_statement);
    }
}
