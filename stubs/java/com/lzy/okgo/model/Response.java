// Stand-in for OkGo 3's com.lzy.okgo.model.Response: the converted body or the failure of a
// request, with the HTTP status and headers when a response arrived.
package com.lzy.okgo.model;

import okhttp3.Headers;

/**
 * Outcome of a request as handed to onSuccess or onError.
 */
public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    /**
     * @param rawResponse the HTTP response, or null when none arrived
     */
    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    /** The converted body; null for a failure. */
    public T body() {
        return body;
    }

    /** The HTTP status code, or -1 when no response arrived. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** The HTTP status message, or null when no response arrived. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    /** The response headers, or null when no response arrived. */
    public Headers headers() {
        return rawResponse == null ? null : rawResponse.headers();
    }

    /** The HTTP response, or null when none arrived. */
    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    /** Why the request failed; null on success. */
    public Throwable getException() {
        return exception;
    }
}
