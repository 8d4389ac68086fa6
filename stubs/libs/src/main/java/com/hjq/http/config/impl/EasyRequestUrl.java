// Stand-in for EasyHttp (com.hjq.http): a request address as host plus path (query included).
package com.hjq.http.config.impl;

public class EasyRequestUrl {
    private final String host;
    private final String api;

    public EasyRequestUrl(String host, String api) {
        this.host = host;
        this.api = api;
    }

    public String getHost() {
        return host;
    }

    public String getApi() {
        return api;
    }
}
