/*
 * Binds custom_snackbar_view from a message string and an error flag. Each setter stores its value
 * and schedules a rebind. On the rebind, executeBindings copies the message into tvMessage and
 * picks its background colour from the flag. Setters called one after another before the next
 * frame are applied together in a single pass.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.melnodex.melnodex.R;

/**
 * Binding of layout/custom_snackbar_view, made by the app's DataBinderMapperImpl.
 */
public class CustomSnackbarViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvMessage;
    /**
     * Has three states, null, false and true, and only true counts as an error.
     */
    @Nullable
    private Boolean mIsError;
    @Nullable
    private String mMessage;

    public CustomSnackbarViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Looked up once here; executeBindings writes to this view on every pass.
        this.tvMessage = root.findViewById(R.id.tvMessage);
    }

    @Nullable
    public Boolean getIsError() {
        return mIsError;
    }

    public void setIsError(@Nullable Boolean isError) {
        this.mIsError = isError;
        // The value reaches the screen only when the scheduled pass runs.
        requestRebind();
    }

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null message leaves the TextView empty.
        tvMessage.setText(mMessage);
        // Boolean.TRUE.equals avoids unboxing a null flag. true gives R.color.error, while false
        // or an unset null both give R.color.success_500. The colour is resolved from the root
        // view's context.
        tvMessage.setBackgroundColor(ContextCompat.getColor(getRoot().getContext(),
                Boolean.TRUE.equals(mIsError) ? R.color.error : R.color.success_500));
    }

    @NonNull
    public static CustomSnackbarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomSnackbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CustomSnackbarViewBinding>inflateInternal(inflater, R.layout.custom_snackbar_view, root, attachToRoot, null);
    }

    @NonNull
    public static CustomSnackbarViewBinding bind(@NonNull View view) {
        return (CustomSnackbarViewBinding) ViewDataBinding.bind(null, view, R.layout.custom_snackbar_view);
    }
}
