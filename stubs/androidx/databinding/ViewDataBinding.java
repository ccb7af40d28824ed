/*
 * Stand-in for androidx.databinding.ViewDataBinding of databinding-runtime, which the registry
 * doesn't serve: the base of every binding class, holding the layout's root view.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
