/*
 * Adapts OkGo's Response-based string callback to the older three-argument onSuccess and onError
 * forms that subclasses override. Success is forwarded only when a body exists. Call is always
 * passed as null.
 */
package com.prirovel.zjsj.net;

import com.lzy.okgo.model.Response;

import okhttp3.Call;

public class StringCallback extends com.lzy.okgo.callback.StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
        // A null response or body skips the callback entirely, so no success handler runs.
        if (response != null && response.body() != null) {
            onSuccess(response.body(), null, null);
        }
    }

    public void onSuccess(String s, Call call, okhttp3.Response response) {

    }

    /**
     * Errors are forwarded to the three-argument onError.
     */
    @Override
    public void onError(Response<String> response) {
        // Any Throwable that is not an Exception is wrapped, so overrides always receive an
        // Exception.
        onError(null, response.getRawResponse(), response.getException() instanceof Exception
                ? (Exception) response.getException() : new Exception(response.getException()));
    }

    public void onError(Call call, okhttp3.Response response, Exception e) {
    }
}
