// Stand-in for EasyHttp (com.hjq.http): gets a request's parsed result, or why it failed.
package com.hjq.http.listener;

public interface OnHttpListener<T> {
    void onHttpSuccess(T result);

    void onHttpFail(Throwable e);
}
