// Stand-in for ActivityResultLauncher (com.dylanc.activityresult.launcher): registers a
// StartActivityForResult contract with its owner when built (so build it before the owner
// starts), then starts activities and hands each result to the callback given with it.
package com.dylanc.activityresult.launcher;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class StartActivityLauncher {
    private final ActivityResultLauncher<Intent> launcher;
    private ActivityResultCallback<ActivityResult> callback;

    public StartActivityLauncher(ActivityResultCaller caller) {
        launcher = caller.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (callback != null) callback.onActivityResult(result);
                });
    }

    public void launch(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        this.callback = callback;
        launcher.launch(intent);
    }
}
