// Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest: a POST request.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/**
 * A POST request; see BodyRequest for how the body is made.
 */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }
}
