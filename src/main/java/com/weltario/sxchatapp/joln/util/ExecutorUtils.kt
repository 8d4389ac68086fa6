/*
 * Gives a composable one background thread and keeps the same executor across recompositions.
 */
package com.weltario.sxchatapp.joln.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** 随组合存活的单线程执行器，离开组合时关闭。 */
@Composable
fun rememberSingleThreadExecutor(): ExecutorService {
    val executor = remember { Executors.newSingleThreadExecutor() }
    // shutdown lets already queued tasks finish but rejects any task submitted afterwards.
    DisposableEffect(executor) { onDispose { executor.shutdown() } }
    return executor
}
