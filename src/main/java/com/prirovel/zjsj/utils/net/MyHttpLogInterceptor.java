/*
 * An OkHttp interceptor that logs every call passing through it. It first logs the request's URL,
 * headers and, when present, its body, then forwards the request down the chain and times it. It
 * then logs the response's code, message, URL, elapsed milliseconds, headers and body. isPlaintext
 * decides for both directions whether a body is printed or replaced by a placeholder. Reading a
 * response body consumes it, so logForResponse hands back a response rebuilt with a fresh body
 * made from the text it read.
 */
package com.prirovel.zjsj.utils.net;

import com.prirovel.zjsj.utils.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;

public class MyHttpLogInterceptor implements Interceptor {

    /**
     * Fallback charset for request bodies whose content type names no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();


        StringBuilder builder = new StringBuilder();
        builder.append("Request[")
                .append(request.url())
                .append("]")
                .append("\n")
                .append("header=[\n")
                .append(request.headers())
                .append("\n]")
                .append("body=[\n")
                ;

        if (request.body() != null){
            String bodyStr = "";
            //log request body
            boolean isPlain = isPlaintext(request.body().contentType());
            if (isPlain){
                bodyStr = bodyToString(request);
            }else{
                bodyStr = "body: maybe [file part] , too large too print , ignored!";
            }
            builder.append(bodyStr)
                    .append("\n]");
        }
        LogUtil.v(builder.toString());


        //log response
        long startNs = System.nanoTime();
        Response response;
        // Any exception from the rest of the chain is logged with the URL and rethrown unchanged,
        // so the caller sees the same failure.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            LogUtil.e("[" + request.url() + "]<-- HTTP FAILED: " + e);
            throw e;
        }
        // The conversion truncates, so 1,999,999 ns is logged as 1ms; the time covers the later
        // interceptors and the network.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        response = logForResponse(response, tookMs);
        return response ;


    }

    private Response logForResponse(Response response, long tookMs) throws IOException {

        // The copy shares the original's body object, so reading the body here also drains the
        // original response's stream.
        Response clone = response.newBuilder().build();
        ResponseBody body = clone.body();
        String bodyStr = null;
        boolean hasBody = false;
        try {
            //log response body
            if (HttpHeaders.hasBody(clone)){

                if (isPlaintext(body.contentType())){
                    // string() reads the whole body into memory and closes it; the charset comes
                    // from the content type, or UTF-8 if none is given.
                    bodyStr = body.string();
                    hasBody = true;
                }else{
                    bodyStr = "body: maybe [file part] , too large too print , ignored!";
                }
            }
            String logStr = new StringBuilder()
                    .append("Response").append("[").append(clone.code()).append("]")
                    .append("[").append(clone.message()).append("]")
                    .append("[").append(clone.request().url()).append("]")
                    .append("[").append(tookMs).append("ms]")
                    .append(",header=[").append(clone.headers()).append("]")
                    .append("\n")
                    .append(bodyStr)
                    .toString();

            LogUtil.v(logStr);
            if (hasBody){
                // the body has been consumed by string(), so hand on a fresh copy
                ResponseBody ntBody = ResponseBody.create(body.contentType(), bodyStr) ;
                // The rebuilt response keeps the original's status, headers and request; only the
                // body is swapped.
                return response.newBuilder().body(ntBody).build() ;
            }

        } catch (Exception e) {

            // Any failure while logging is reported. An IO error from reading the body is passed
            // on to the caller; otherwise the original response is returned.
            LogUtil.e(e.getMessage());
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        }
        return response ;

    }


    private static boolean isPlaintext(MediaType mediaType){

        if (mediaType == null)
            return false;
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }

        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype  = subtype.toLowerCase() ;
            if (subtype.contains("x-www-form-urlencoded")
                    || subtype.contains("json")
                    || subtype.contains("xml")
                    || subtype.contains("html"))

                return true;
        }
        return false;
    }


    /**
     * Serialises the request body into an in-memory buffer and decodes it with the content type's
     * charset, or UTF-8. The same body is written again when the request is sent, so it must be
     * able to write more than once. Any failure prints the stack trace and yields an empty string.
     */
    private String bodyToString(Request request){

        try {
            Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = copy.body().contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            return buffer.readString(charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" ;
    }

}
