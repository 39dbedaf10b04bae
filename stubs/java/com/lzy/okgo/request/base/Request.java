// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request: the common builder of GET and POST
// requests (tag, headers, parameters) and their execute.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

/**
 * A request being built. Parameters keep the order they were added in; a later value for the
 * same name replaces the earlier one, and a null value is left out of the request.
 *
 * @param <T> type of the body handed to the callback
 * @param <R> the concrete request type, returned by the builder methods
 */
public abstract class Request<T, R extends Request> {

    final String url;
    final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;
    private OkHttpClient client;

    public Request(String url) {
        this.url = url;
    }

    /**
     * Marks the request for OkGo.cancelTag.
     */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * Sends this request through the given client instead of OkGo's.
     */
    public R client(OkHttpClient client) {
        this.client = client;
        return self();
    }

    /**
     * Sets a header; a null value sets none.
     */
    public R headers(String key, String value) {
        if (value != null) {
            headers.set(key, value);
        }
        return self();
    }

    /**
     * Adds all entries as parameters; a null map adds none.
     */
    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    /**
     * Calls callback.onStart on this thread, then sends the request asynchronously through
     * its own client, or OkGo's when none is set.
     */
    public void execute(Callback<T> callback) {
        callback.onStart(this);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(headers.build()).tag(tag);
        OkGo.getInstance().enqueue(generateRequest(builder), callback, client);
    }

    /**
     * Completes the builder, which already carries the headers and tag, with URL, method and
     * body.
     */
    abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }
}
