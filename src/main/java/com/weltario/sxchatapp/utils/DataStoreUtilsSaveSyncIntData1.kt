/*
 * Suspend callback that ignores its scope and saves the captured Int under the captured key
 * through DataStoreUtils.
 */
package com.weltario.sxchatapp.utils

import kotlinx.coroutines.CoroutineScope

internal class DataStoreUtilsSaveSyncIntData1(
    private val key: String,
    private val value: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DataStoreUtils.saveIntData(key, value)
    }
}
