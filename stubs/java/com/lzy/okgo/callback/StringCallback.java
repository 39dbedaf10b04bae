// Stand-in for OkGo 3's com.lzy.okgo.callback.StringCallback: delivers the response body as text.
package com.lzy.okgo.callback;

/**
 * Reads the body as a string, in the charset of its Content-Type (UTF-8 when none is given).
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
