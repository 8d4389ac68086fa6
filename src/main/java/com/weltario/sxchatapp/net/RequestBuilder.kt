package com.weltario.sxchatapp.net

/**
 * Options of one request made through requestBaseByFlow. S is the Retrofit service, B the envelope
 * and R the data it carries.
 * - autoShowLoading: show a loading dialog over the top activity while the request runs; it closes
 *   loadingDismissDelay ms after the response.
 * - autoToast: toast the failure message.
 * - processBean: runs on the data of a successful response (when it is not null), with true as its
 *   second argument; its result is what the caller receives.
 * - processBeanAnyWay: runs once the response is in, whether it succeeded or not, with the data
 *   (maybe null) and the success flag.
 * The setX functions serve callers that set the options Java-style.
 */
class RequestBuilder<S, B, R> {
    @set:JvmName("autoShowLoading")
    var autoShowLoading = false

    @set:JvmName("autoToast")
    var autoToast = false

    @set:JvmName("loadingDismissDelay")
    var loadingDismissDelay = 0L

    var processBean: (suspend (R, Boolean) -> R?)? = null

    var processBeanAnyWay: (suspend (R?, Boolean) -> R?)? = null

    fun setAutoShowLoading(show: Boolean) {
        autoShowLoading = show
    }

    fun setAutoToast(toast: Boolean) {
        autoToast = toast
    }

    fun setLoadingDismissDelay(delayMillis: Long) {
        loadingDismissDelay = delayMillis
    }
}
