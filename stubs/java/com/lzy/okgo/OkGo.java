// Stand-in for OkGo 3 (com.lzy.okgo.OkGo): starts GET/POST requests and runs them on OkHttp,
// delivering the results to the callback on the main thread.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The shared entry point. Requests go through the OkHttpClient last installed with
 * {@link #setOkHttpClient}, a plain client until then.
 */
public class OkGo {

    private static OkGo instance;

    private OkHttpClient client;
    /** Calls not yet delivered to their callback; cancelTag looks here. */
    private final Set<Call> calls = new HashSet<>();

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * Installs the client every later request uses, as given.
     */
    public synchronized OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /**
     * Cancels every call started with this tag that has not reached its callback yet; those
     * callbacks are then not called at all.
     */
    public void cancelTag(Object tag) {
        synchronized (calls) {
            for (Call call : calls) {
                if (tag != null && tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Runs the request asynchronously. On the OkHttp thread a 2xx response is converted by
     * {@link Callback#convertResponse}; then onSuccess, or onError for a failure, another HTTP
     * code or a conversion error, and finally onFinish run on the main thread. A null own client
     * means the shared one.
     */
    public <T> void enqueue(okhttp3.Request request, final Callback<T> callback, OkHttpClient own) {
        OkHttpClient current = own;
        synchronized (this) {
            if (client == null) {
                client = new OkHttpClient();
            }
            if (current == null) {
                current = client;
            }
        }
        Call call = current.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    response = Response.success(callback.convertResponse(raw), raw);
                } catch (Throwable e) {
                    response = Response.error(e, raw);
                } finally {
                    raw.close();
                }
                deliver(call, callback, response);
            }
        });
    }

    private <T> void deliver(final Call call, final Callback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (calls) {
                    calls.remove(call);
                }
                if (call.isCanceled()) {
                    return;
                }
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
