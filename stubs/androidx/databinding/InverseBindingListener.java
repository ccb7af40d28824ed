/*
 * Stand-in for androidx.databinding.InverseBindingListener of databinding-runtime, which the registry
 * doesn't serve: a view calls onChange when its bound value changed from the user's side.
 */
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
