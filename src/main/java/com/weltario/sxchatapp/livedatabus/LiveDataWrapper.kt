package com.weltario.sxchatapp.livedatabus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A MutableLiveData for events: an observer gets only the values set after it started observing,
 * not the one the LiveData already held.
 */
open class LiveDataWrapper<T> : MutableLiveData<T>() {

    /** How many values were set so far (main thread only, like setValue). */
    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val start = version
        super.observe(owner) { value ->
            if (version > start) observer.onChanged(value)
        }
    }
}
