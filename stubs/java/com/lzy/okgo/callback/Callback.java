// Stand-in for OkGo 3's com.lzy.okgo.callback.Callback: what a request reports to its caller.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Callbacks of one request. onStart runs on the thread that calls execute, convertResponse on
 * the network thread, all others on the main thread.
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);

    /**
     * Turns a 2xx HTTP response into the body handed to onSuccess; a throw goes to onError.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
