// Stand-in for XXPermissions (com.hjq.permissions): told, after a request, which of the asked
// permissions are granted and whether all of them are.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);
}
