// Stand-in for the unserved com.android.databinding:viewbinding artifact: the one interface that
// the data binding runtime's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
