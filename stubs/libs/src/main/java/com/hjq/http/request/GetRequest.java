// Stand-in for EasyHttp (com.hjq.http): a GET request.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import okhttp3.Request;

public class GetRequest extends HttpRequest {
    public GetRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    Request.Builder method(Request.Builder builder) {
        return builder.get();
    }
}
