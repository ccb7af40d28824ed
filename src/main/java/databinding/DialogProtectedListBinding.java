/*
 * Binds a layout whose root view is itself a RecyclerView and exposes that view as list. It has no
 * variables, so the caller must set the adapter and layout manager.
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
 * Binding of layout/dialog_protected_list, made by the app's DataBinderMapperImpl.
 */
public class DialogProtectedListBinding extends ViewDataBinding {
    @NonNull public final androidx.recyclerview.widget.RecyclerView list;

    public DialogProtectedListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root is cast rather than looked up by id, so a layout whose root is not a
        // RecyclerView throws ClassCastException here.
        list = (androidx.recyclerview.widget.RecyclerView) root;
    }

    @NonNull
    public static DialogProtectedListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProtectedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Null binding component; with a null root, no parent layout params apply to the list.
        return ViewDataBinding.<DialogProtectedListBinding>inflateInternal(inflater, R.layout.dialog_protected_list, root, attachToRoot, null);
    }

    @NonNull
    public static DialogProtectedListBinding bind(@NonNull View view) {
        return (DialogProtectedListBinding) ViewDataBinding.bind(null, view, R.layout.dialog_protected_list);
    }
}
