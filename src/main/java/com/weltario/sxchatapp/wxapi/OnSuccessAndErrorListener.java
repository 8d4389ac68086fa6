package com.weltario.sxchatapp.wxapi;

/**
 * The outcome of a WeChat payment: onSuccess once WeChat reports the order paid, onError with the
 * reason otherwise.
 */
public interface OnSuccessAndErrorListener {
    void onSuccess(String result);

    void onError(String error);
}
