/*
 * Callback interface that hands a single int result back to its caller.
 */
package app.util;

public interface IntResultCallback {

    void onResult(int response);

}
