// Stand-in for AndroidX ViewBinding's ViewBinding (androidx.viewbinding), which PermissionX's dialog bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
