// Stand-in for OkGo 3's com.lzy.okgo.request.base.BodyRequest: a request with a body built from
// form parameters and files, or given whole.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A request with a body. A body given with upRequestBody or upJson is sent as it is, and the
 * parameters are then not sent. Otherwise the parameters go as a multipart form when files were
 * added or isMultipart(true) was set, and as a url-encoded form in all other cases.
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();
    private boolean isMultipart;
    private RequestBody requestBody;

    public BodyRequest(String url) {
        super(url);
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return self();
    }

    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return self();
    }

    /**
     * Sends the string as an application/json body in UTF-8.
     */
    public R upJson(String json) {
        return upRequestBody(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
    }

    /**
     * Sends the file as the only part named key.
     */
    public R params(String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParams.put(key, files);
        return self();
    }

    /**
     * Adds each file as another part named key.
     */
    public R addFileParams(String key, List<File> files) {
        List<File> current = fileParams.get(key);
        if (current == null) {
            current = new ArrayList<>();
            fileParams.put(key, current);
        }
        current.addAll(files);
        return self();
    }

    @Override
    okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        RequestBody body = requestBody;
        if (body == null && (isMultipart || !fileParams.isEmpty())) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            for (Map.Entry<String, List<File>> param : fileParams.entrySet()) {
                for (File file : param.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = multipart.build();
        } else if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }
}
