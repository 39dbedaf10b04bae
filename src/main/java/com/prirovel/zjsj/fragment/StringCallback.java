/*
 * Turns OkGo's one-argument success and error callbacks into three-argument onSuccess and onError
 * methods that subclasses override. Both of those do nothing by default.
 */
package com.prirovel.zjsj.fragment;

import com.lzy.okgo.model.Response;

import okhttp3.Call;

public class StringCallback extends com.lzy.okgo.callback.StringCallback {
    @Override
    public void onSuccess(Response<String> response) {
        if(response == null || response.body() == null){
            return;
        }
        // A null response or body is dropped. Otherwise only the body is passed on, with null Call
        // and Response.
        onSuccess(response.body(), null, null);
    }

    @Override
    public void onError(Response<String> response) {
        // A Throwable that is not an Exception is wrapped, so the three-argument onError is always
        // given an Exception.
        onError(null, response.getRawResponse(), response.getException() instanceof Exception
                ? (Exception) response.getException() : new Exception(response.getException()));
    }
    
    public void onSuccess(String s, Call call, okhttp3.Response response) {
    }

    public void onError(Call call, okhttp3.Response response, Exception ex) {
    }
}
