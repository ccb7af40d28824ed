/*
 * Gives typed access to the view tree inflated from activity_scan_qr. It holds no variables and
 * looks up no child views, so callers reach the views only through getRoot().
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
 * Binding of layout/activity_scan_qr, made by the app's DataBinderMapperImpl.
 */
public class ActivityScanQrBinding extends ViewDataBinding {
    public ActivityScanQrBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields the base class tracks, so nothing in this
        // binding reacts to data changes by itself.
        super(bindingComponent, root, 0);
    }

    @NonNull
    public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false), which makes a root with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityScanQrBinding>inflateInternal(inflater, R.layout.activity_scan_qr, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityScanQrBinding bind(@NonNull View view) {
        // No DataBindingComponent is passed, and the cast expects the view to have been inflated
        // from activity_scan_qr.
        return (ActivityScanQrBinding) ViewDataBinding.bind(null, view, R.layout.activity_scan_qr);
    }
}
