/*
 * Suspend callback that ignores its scope and saves the captured Long under the captured key
 * through DataStoreUtils.
 */
package com.weltario.sxchatapp.utils

import kotlinx.coroutines.CoroutineScope

internal class DataStoreUtilsSaveSyncLongData1(
    private val key: String,
    private val value: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DataStoreUtils.saveLongData(key, value)
    }
}
