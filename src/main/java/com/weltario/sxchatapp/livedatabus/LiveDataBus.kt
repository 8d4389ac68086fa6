package com.weltario.sxchatapp.livedatabus

/**
 * App-wide events by name: with(key) gives the same LiveDataWrapper for the same key, so one
 * screen posts and others observe.
 */
class LiveDataBus private constructor() {

    private val channels = HashMap<String, LiveDataWrapper<Any?>>()

    companion object {
        val instance: LiveDataBus
            @JvmName("instance") get() = getInstance()

        private val bus = LiveDataBus()

        @JvmStatic
        fun getInstance(): LiveDataBus = bus
    }

    /** The channel of key, for values of any type. */
    fun with(key: String): LiveDataWrapper<Any?> = channel(key)

    /** The channel of key, for values of type T. */
    @JvmName("withType")
    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String): LiveDataWrapper<T> = channel(key) as LiveDataWrapper<T>

    fun <T> with(key: String, type: Class<T>): LiveDataWrapper<T> = with<T>(key)

    @Synchronized
    private fun channel(key: String): LiveDataWrapper<Any?> = channels.getOrPut(key) { LiveDataWrapper() }
}
