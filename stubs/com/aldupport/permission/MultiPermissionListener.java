// Replacement for the Permisso library (com.aldupport.permission), which no registry serves.
package com.aldupport.permission;

public interface MultiPermissionListener {

    void onAllGranted(String[] listPermission);

    void onOneDenied(String permissionRejected, boolean neverAskAgainChecked);

    void onNeedToExplain(String permissionNeeded, PermissoToken token);
}
