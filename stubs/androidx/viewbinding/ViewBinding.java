/*
 * Stands for androidx.viewbinding.ViewBinding (Google's Maven only, not served here): the interface
 * every generated (here hand-written) binding class implements.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
