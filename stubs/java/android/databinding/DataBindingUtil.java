/*
 * Stand-in for Google's data binding runtime entry point (not served under this name): a small
 * working replacement that inflates a layout and hands its root to the app's DataBinderMapper,
 * which builds the layout's binding class.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new DataBinderMapper();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        // Attached, this binds the parent; the library binds the newly added child.
        return (T) sMapper.getDataBinder(null, inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }
}
