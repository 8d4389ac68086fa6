/*
 * Suspend callback that ignores its scope and saves the captured String under the captured key
 * through DataStoreUtils.
 */
package com.weltario.sxchatapp.utils

import kotlinx.coroutines.CoroutineScope

internal class DataStoreUtilsSaveSyncStringData1(
    private val key: String,
    private val value: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DataStoreUtils.saveStringData(key, value)
    }
}
