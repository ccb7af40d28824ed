/*
 * Holds the views of the deflationary risk statement quiz: a statement text, three true/false
 * radio groups and a confirmation button. Unlike the data-bound dialogs here, its one variable,
 * the statement, is written straight into the text view when set, without a rebind. Nothing in
 * this class reads or checks the radio answers; they are only exposed.
 */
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
    /**
     * Text view that setRiskStatement writes into directly.
     */
    @NonNull
    public final android.widget.TextView tvStatement;
    /**
     * Each of the three questions has a group that holds one True button and one False button,
     * numbered one to three.
     */
    @NonNull
    public final android.widget.RadioGroup rbGroup1;
    @NonNull
    public final android.widget.RadioButton rbAnswer1True;
    @NonNull
    public final android.widget.RadioButton rbAnswer1False;
    @NonNull
    public final android.widget.RadioGroup rbGroup2;
    @NonNull
    public final android.widget.RadioButton rbAnswer2True;
    @NonNull
    public final android.widget.RadioButton rbAnswer2False;
    @NonNull
    public final android.widget.RadioGroup rbGroup3;
    @NonNull
    public final android.widget.RadioButton rbAnswer3True;
    @NonNull
    public final android.widget.RadioButton rbAnswer3False;
    /**
     * Exposed only; this class sets no listener or enabled state on it.
     */
    @NonNull
    public final android.widget.Button btnConfirmation;

    /**
     * Zero local fields; the statement is pushed by its setter rather than through a binding pass.
     */
    public DialogDeflationaryRiskStatementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tvStatement = root.findViewById(R.id.tvStatement);
        this.rbGroup1 = root.findViewById(R.id.rbGroup1);
        this.rbAnswer1True = root.findViewById(R.id.rbAnswer1True);
        this.rbAnswer1False = root.findViewById(R.id.rbAnswer1False);
        this.rbGroup2 = root.findViewById(R.id.rbGroup2);
        this.rbAnswer2True = root.findViewById(R.id.rbAnswer2True);
        this.rbAnswer2False = root.findViewById(R.id.rbAnswer2False);
        this.rbGroup3 = root.findViewById(R.id.rbGroup3);
        this.rbAnswer3True = root.findViewById(R.id.rbAnswer3True);
        this.rbAnswer3False = root.findViewById(R.id.rbAnswer3False);
        this.btnConfirmation = root.findViewById(R.id.btnConfirmation);
    }

    /**
     * Kept only for getRiskStatement; no binding pass reads it.
     */
    @Nullable private String mRiskStatement;

    @Nullable
    public String getRiskStatement() {
        return mRiskStatement;
    }

    /** The statement as the exchange words it; without one the dialog's own text stays. */
    public void setRiskStatement(@Nullable String riskStatement) {
        // Stored even when null, so the getter can return null while the view keeps its last text.
        mRiskStatement = riskStatement;
        // Writes at once on the calling thread, which must be the main thread because it touches a
        // view.
        if (riskStatement != null) tvStatement.setText(riskStatement);
    }

    @NonNull
    public static DialogDeflationaryRiskStatementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeflationaryRiskStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_deflationary_risk_statement through the data-binding runtime and returns
        // it typed.
        return ViewDataBinding.<DialogDeflationaryRiskStatementBinding>inflateInternal(inflater, R.layout.dialog_deflationary_risk_statement, root, attachToRoot, null);
    }

    @NonNull
    public static DialogDeflationaryRiskStatementBinding bind(@NonNull View view) {
        return (DialogDeflationaryRiskStatementBinding) ViewDataBinding.bind(null, view, R.layout.dialog_deflationary_risk_statement);
    }
}
