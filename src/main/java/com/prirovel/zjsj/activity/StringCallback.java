/*
 * Adapts OkGo's Response-based string callback to the older onSuccess(String, Call, Response) and
 * onError(Call, Response, Exception) overloads that subclasses override. In the adapted calls the
 * Call argument is always null.
 */
package com.prirovel.zjsj.activity;

import com.lzy.okgo.model.Response;

import okhttp3.Call;

public  class StringCallback extends com.lzy.okgo.callback.StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
        // A null response or body skips onSuccess without any notice.
        if (response != null && response.body() != null)
            onSuccess(response.body(),null,null);
    }

    public void onSuccess(String response, Call call, okhttp3.Response res){}

    @Override
    public void onError(Response<String> response) {
        // A Throwable that is not an Exception is wrapped in a new Exception so the overload
        // always receives an Exception.
        if (response != null)
            onError(null, response.getRawResponse(), response.getException() instanceof Exception
                    ? (Exception) response.getException() : new Exception(response.getException()));
    }

    public void onError(Call call, okhttp3.Response response, Exception e){}
}
