// Stand-in for OkGo 3's com.lzy.okgo.request.GetRequest: a GET request.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.NoBodyRequest;

/**
 * A GET request; parameters go into the query string.
 */
public class GetRequest<T> extends NoBodyRequest<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }
}
