/*
 * Stands in for XXPermissions' com.hjq.permissions.OnPermissionCallback (not served by any registry):
 * hears which of the asked permissions were granted and which denied.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The granted permissions; all is true when every asked permission is among them. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; doNotAskAgain is true when the system will no longer ask for one of them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
