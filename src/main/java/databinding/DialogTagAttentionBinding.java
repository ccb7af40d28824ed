/*
 * Binds the tag attention dialog's layout and exposes its one text view, found by id. It has no
 * variables and no executeBindings, so the caller sets the text.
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
import android.widget.TextView;

/**
 * Binding of layout/dialog_tag_attention, made by the app's DataBinderMapperImpl.
 */
public class DialogTagAttentionBinding extends ViewDataBinding {
    @NonNull public final TextView attentionTxt;
    public DialogTagAttentionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero tracked observable fields: the text changes only when the caller sets it.
        super(bindingComponent, root, 0);
        attentionTxt = root.findViewById(R.id.attentionTxt);
    }

    @NonNull
    public static DialogTagAttentionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTagAttentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Null binding component; attaches to root only when attachToRoot is true.
        return ViewDataBinding.<DialogTagAttentionBinding>inflateInternal(inflater, R.layout.dialog_tag_attention, root, attachToRoot, null);
    }

    @NonNull
    public static DialogTagAttentionBinding bind(@NonNull View view) {
        return (DialogTagAttentionBinding) ViewDataBinding.bind(null, view, R.layout.dialog_tag_attention);
    }
}
