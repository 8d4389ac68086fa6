// Stand-in for XXPermissions (com.hjq.permissions): runs before the system asks the user for the
// missing permissions, e.g. to explain why; it must call request.run() to go on.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    default void launchPermissionRequest(Activity activity, List<String> permissions,
                                         Runnable request) {
        request.run();
    }
}
