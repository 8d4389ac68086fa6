// Stand-in for the Honor Push SDK (com.hihonor.push.sdk): the answer to an asynchronous call.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
