package com.weltario.sxchatapp.base

import androidx.lifecycle.ViewModel
import com.weltario.sxchatapp.net.entity.Resource
import kotlinx.coroutines.flow.Flow

open class BaseViewModel : ViewModel() {

    /**
     * Runs the request flow to its end and returns its outcome: the last success or failure it
     * emitted, or its last state when it emitted neither.
     */
    suspend fun <T> launchAwait(flow: Flow<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        var outcome: Resource<T>? = null
        flow.collect {
            last = it
            if (it.success || it.failure) outcome = it
        }
        return outcome ?: last ?: throw IllegalStateException("request flow emitted nothing")
    }

    suspend fun <T> launchAwait(block: suspend () -> Flow<Resource<T>>): Resource<T> =
        launchAwait(block())
}
