/*
 * Stand-in for the base class of Google's data binding runtime (not served under this name): a
 * small working replacement that keeps the root view and runs the binding class's
 * executeBindings() as soon as one of its variables is set.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /**
     * Pushes the variables into the views.
     */
    protected abstract void executeBindings();

    /**
     * Called by the setters of the variables; the views follow at once.
     */
    protected void requestRebind() {
        // Unlike the library, which posts the rebind for the next frame.
        executeBindings();
    }
}
