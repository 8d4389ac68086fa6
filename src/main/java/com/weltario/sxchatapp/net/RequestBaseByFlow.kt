package com.weltario.sxchatapp.net

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.base.joln.ResponseCodeException
import com.weltario.sxchatapp.base.joln.ResponseHandler
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.dialog.LoadingDialog
import com.weltario.sxchatapp.net.entity.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes one request on the service S against NetRoute.base_url and emits its outcome as one
 * finished Resource. The api block gets the service both as receiver and as its argument. Only
 * resultCode 1 or 200 is a success; any other code, an HTTP error or an exception is a failure,
 * which reaches the caller with its message (and is toasted when the builder's autoToast is on).
 */
fun <S, R> requestBaseByFlow(
    serviceClass: Class<S>,
    api: suspend S.(S) -> Call<BaseData<R>>,
    builder: (RequestBuilder<S, BaseData<R>, R>.() -> Unit)? = null,
): Flow<Resource<R>> = flow {
    val options = RequestBuilder<S, BaseData<R>, R>()
    builder?.invoke(options)
    val loading = if (options.autoShowLoading) withContext(Dispatchers.Main) { showLoading() } else null
    val result: Resource<R> = try {
        withContext(Dispatchers.IO) {
            val service = ServiceCreator.create(serviceClass)
            val response = service.api(service).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) throw ResponseCodeException(response.code())
            var data = body.data
            if (body.dataSuc && data != null) options.processBean?.let { data = it(data!!, true) }
            options.processBeanAnyWay?.let { data = it(data, body.dataSuc) }
            Resource(body.dataSuc, data, body.resultCode, body.resultMsg, response.code())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource(false, null, 0, ResponseHandler.getFailureTips(e), (e as? ResponseCodeException)?.responseCode ?: 0)
    } finally {
        loading?.let {
            withContext(NonCancellable + Dispatchers.Main) {
                delay(options.loadingDismissDelay)
                it.hide()
            }
        }
    }
    if (result.failure && options.autoToast && !result.message.isNullOrEmpty()) ToastUtils.showShort(result.message)
    emit(result)
}

private fun showLoading(): LoadingDialog? =
    ActivityUtils.getTopActivity()?.let { LoadingDialog(it, null).apply { show() } }

/** One Retrofit for the current base URL; a new one when NetRoute.base_url changes. */
private object ServiceCreator {
    private var baseUrl: String? = null
    private var retrofit: Retrofit? = null

    /** Puts the signed-in user's access token on every request that does not carry one. */
    private val tokenInterceptor = Interceptor { chain ->
        val request = chain.request()
        val token = UserCache.getUserAccessToken(BaseApplication.context)
        if (token.isEmpty() || request.url.queryParameter("access_token") != null) {
            chain.proceed(request)
        } else {
            chain.proceed(request.newBuilder().url(request.url.newBuilder().addQueryParameter("access_token", token).build()).build())
        }
    }

    private val client by lazy {
        OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(tokenInterceptor)
            .addInterceptor(RawResponseBodyLogInterceptor())
            .addInterceptor(EmptyJsonResponseInterceptor())
            .build()
    }

    @Synchronized
    fun <S> create(serviceClass: Class<S>): S {
        val url = NetRoute.base_url.let { if (it.endsWith("/")) it else "$it/" }
        if (retrofit == null || baseUrl != url) {
            retrofit = Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            baseUrl = url
        }
        return retrofit!!.create(serviceClass)
    }
}
