package com.weltario.sxchatapp.permissions

import android.app.Activity
import android.widget.Toast
import com.hjq.permissions.IPermissionInterceptor

/**
 * Tells the user why the permissions are needed (description) while the system asks for them.
 */
class PermissionInterceptor(private val description: String) : IPermissionInterceptor {

    override fun launchPermissionRequest(activity: Activity, permissions: List<String>, request: Runnable) {
        Toast.makeText(activity, description, Toast.LENGTH_LONG).show()
        request.run()
    }
}
