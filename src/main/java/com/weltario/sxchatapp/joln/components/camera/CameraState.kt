/*
 * Builds the camera state for a composable from the current context, lifecycle owner, a remembered
 * single-thread executor and a coroutine scope, plus the media type, recording duration and
 * capture callback, and keeps it across recompositions.
 */
package com.weltario.sxchatapp.joln.components.camera

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.weltario.sxchatapp.joln.model.VisualMediaType
import com.weltario.sxchatapp.joln.util.rememberSingleThreadExecutor

@Composable
fun rememberCameraState(
    type: VisualMediaType,
    recordingDuration: Long = 15L,
    onCapture: (Uri, VisualMediaType) -> Unit
): CameraState {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraExecutor = rememberSingleThreadExecutor()
    val coroutineScope = rememberCoroutineScope()

    // With no keys, the state is built on first composition only and keeps the first type,
    // duration and callback passed in.
    return remember {
        CameraStateImpl(
            context = context,
            lifecycleOwner = lifecycleOwner,
            cameraExecutor = cameraExecutor,
            type = type,
            recordingDuration = recordingDuration,
            coroutineScope = coroutineScope,
            onCapture = onCapture
        )
    }
}

/** 应用内相机的状态，由 [rememberCameraState] 创建。 */
interface CameraState
