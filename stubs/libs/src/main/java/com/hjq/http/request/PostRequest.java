// Stand-in for EasyHttp (com.hjq.http): a POST request with an empty body (the parameters ride in
// the URL's query).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends HttpRequest {
    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    Request.Builder method(Request.Builder builder) {
        return builder.post(RequestBody.create(new byte[0]));
    }
}
