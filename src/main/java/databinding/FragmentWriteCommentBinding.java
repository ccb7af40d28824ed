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
 * Binding of layout/fragment_write_comment, made by the app's DataBinderMapperImpl.
 */
public class FragmentWriteCommentBinding extends ViewDataBinding {
    public FragmentWriteCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentWriteCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWriteCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWriteCommentBinding>inflateInternal(inflater, R.layout.fragment_write_comment, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentWriteCommentBinding bind(@NonNull View view) {
        return (FragmentWriteCommentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_write_comment);
    }
}
