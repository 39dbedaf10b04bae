// Stand-in for OkGo 3's com.lzy.okgo.request.base.NoBodyRequest: a request whose parameters go
// into the URL's query string.
package com.lzy.okgo.request.base;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A body-less request: the parameters are appended to any query the URL already has.
 */
public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {

    public NoBodyRequest(String url) {
        super(url);
    }

    @Override
    okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                httpUrl.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.url(httpUrl.build()).get().build();
    }
}
