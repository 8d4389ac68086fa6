package com.weltario.sxchatapp.joln.components.camera

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.weltario.sxchatapp.joln.model.VisualMediaType
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope

class CameraStateImpl(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val cameraExecutor: ExecutorService,
    val type: VisualMediaType,
    val recordingDuration: Long,
    val coroutineScope: CoroutineScope,
    val onCapture: (Uri, VisualMediaType) -> Unit,
) : CameraState
