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
 * Binding of layout/fragment_melnodex_news_list, made by the app's DataBinderMapperImpl.
 */
public class FragmentRamzinexNewsListBinding extends ViewDataBinding {
    public FragmentRamzinexNewsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentRamzinexNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRamzinexNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentRamzinexNewsListBinding>inflateInternal(inflater, R.layout.fragment_melnodex_news_list, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentRamzinexNewsListBinding bind(@NonNull View view) {
        return (FragmentRamzinexNewsListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_melnodex_news_list);
    }
}
