// Stand-in for XXPermissions (com.hjq.permissions): checks permissions with
// ContextCompat.checkSelfPermission and asks for the missing ones through the activity's
// ActivityResultRegistry (RequestMultiplePermissions, i.e. ActivityCompat.requestPermissions).
package com.hjq.permissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class XXPermissions {
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = new IPermissionInterceptor() {
    };

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        return permission(Arrays.asList(permissions));
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) missing.add(p);
        }
        ComponentActivity activity = activity(context);
        if (missing.isEmpty() || activity == null) {
            answer(callback);
            return;
        }
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register(
                "XXPermissions#" + REQUESTS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get().unregister();
                    answer(callback);
                }));
        interceptor.launchPermissionRequest(activity, missing,
                () -> launcher.get().launch(missing.toArray(new String[0])));
    }

    private void answer(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        for (String p : permissions) {
            if (isGranted(context, p)) granted.add(p);
        }
        // Unlike XXPermissions, which calls onGranted only when at least one permission was
        // granted and reports denials through onDenied, this stub always calls onGranted, even
        // with an empty list and false when nothing was granted.
        callback.onGranted(granted, granted.size() == permissions.size());
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static ComponentActivity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) return (ComponentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
