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
 * Binding of layout/fragment_referral_items, made by the app's DataBinderMapperImpl.
 */
public class FragmentReferralItemsBinding extends ViewDataBinding {
    public FragmentReferralItemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static FragmentReferralItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReferralItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentReferralItemsBinding>inflateInternal(inflater, R.layout.fragment_referral_items, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentReferralItemsBinding bind(@NonNull View view) {
        return (FragmentReferralItemsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_referral_items);
    }
}
