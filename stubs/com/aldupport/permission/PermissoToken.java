// Replacement for the Permisso library (com.aldupport.permission), which no registry serves.
package com.aldupport.permission;

public interface PermissoToken {

    void continueRequestPermission();

    void cancelRequestPermission();
}
