/*
 * Adds client type, app version, channel and device id headers to every outgoing request before
 * passing it down the chain.
 */
package com.weltario.sxchatapp.net

import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.utils.DeviceInfoUtil
import com.weltario.sxchatapp.utils.jolnChannelCode
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val builder = request.newBuilder()
        // addHeader appends rather than replaces, so a request that already has one of these names
        // ends up carrying two values.
        builder.addHeader("clientType", "0")
        builder.addHeader("versionNo", DeviceInfoUtil.getVersionName(BaseApplication.context))
        builder.addHeader("channel", jolnChannelCode)
        builder.addHeader("deviceId", DeviceInfoUtil.getDeviceId(BaseApplication.context))

        return chain.proceed(builder.build())
    }
}
