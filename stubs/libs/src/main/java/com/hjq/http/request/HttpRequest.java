// Stand-in for EasyHttp (com.hjq.http): one request, sent over OkHttp. A 2xx body is parsed with
// Gson into the listener's type argument (a String listener gets the raw body); anything else
// is a failure. The listener is called on the main thread, and not at all once the
// LifecycleOwner (if any) is destroyed.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.config.impl.EasyRequestUrl;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final LifecycleOwner owner;
    private EasyRequestUrl url;

    HttpRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    abstract Request.Builder method(Request.Builder builder);

    public HttpRequest api(EasyRequestUrl url) {
        this.url = url;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        Request request;
        try {
            request = method(new Request.Builder().url(url.getHost() + url.getApi())).build();
        } catch (IllegalArgumentException e) {
            deliver(() -> listener.onHttpFail(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    String text = body.string();
                    Type type = resultType(listener);
                    Object result = type == String.class ? text : new Gson().fromJson(text, type);
                    deliver(() -> ((OnHttpListener<Object>) listener).onHttpSuccess(result));
                } catch (Exception e) {
                    deliver(() -> listener.onHttpFail(e));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> listener.onHttpFail(e));
            }
        });
    }

    private void deliver(Runnable callback) {
        MAIN.post(() -> {
            if (owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                callback.run();
            }
        });
    }

    private static Type resultType(OnHttpListener<?> listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
