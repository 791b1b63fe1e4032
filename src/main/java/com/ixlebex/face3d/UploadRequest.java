/*
 * Builds the okhttp request for an upload or form POST. Callers fill params and files through the
 * builder setters; a_4 then picks the body, and a(body) wraps it and chooses the method.
 */
package com.ixlebex.face3d;

import cn.caltelio.okhttp.model.HttpParams;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.utils.cf;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * A POST: a JSON body if one is set, else the params as a form, or as multipart when files are
 * added or multipart is asked for. With nothing to send it goes as a plain GET.
 */
public class UploadRequest extends BaseRequest<UploadRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * When set, the JSON body wins: params and files added before or after are not sent.
     */
    private JSONObject jsonBody;
    private boolean multipart;

    public UploadRequest(String url) {
        super(url);
        method = "POST";
    }

    public UploadRequest setJsonBody(JSONObject json) {
        this.jsonBody = json;
        return this;
    }

    public UploadRequest addParam(String key, Object value) {
        // String.valueOf turns a null value into the text "null".
        b_4.put(key, String.valueOf(value));
        return this;
    }

    public UploadRequest setParams(HttpParams params) {
        b_4.put(params);
        return this;
    }

    public UploadRequest addFile(String key, File file) {
        b_4.put(key, file);
        return this;
    }

    public UploadRequest params(String key, File file) {
        return addFile(key, file);
    }

    public UploadRequest addFiles(String key, List<File> files) {
        // files must not be null; each file is added under the same key, so one part is sent per
        // file.
        for (File file : files) {
            addFile(key, file);
        }
        return this;
    }

    public UploadRequest setMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public UploadRequest isMultipart(boolean multipart) {
        return setMultipart(multipart);
    }

    public UploadRequest multipart(boolean multipart) {
        return setMultipart(multipart);
    }

    @Override
    public RequestBody a_4() {
        if (jsonBody != null) {
            return RequestBody.create(JSON, jsonBody.toString());
        }
        // A form is used only when multipart is off and no file was added: a file forces multipart
        // even after setMultipart(false).
        if (!multipart && b_4.fileParamsMap.isEmpty()) {
            if (b_4.urlParamsMap.isEmpty()) return null;
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : b_4.urlParamsMap.entrySet()) {
                // A key with several values adds one form field per value, e.g. tag=a and tag=b.
                for (String value : entry.getValue()) form.add(entry.getKey(), value);
            }
            return form.build();
        }
        // Multipart parts come as params first, then files, each as a form-data part.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : b_4.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) body.addFormDataPart(entry.getKey(), value);
        }
        for (Map.Entry<String, List<File>> entry : b_4.fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                // The content type comes from the file name, e.g. "photo.jpg" gives image/jpeg; an
                // unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
        }
        return body.build();
    }

    @Override
    public Request a(RequestBody body) {
        // method is "POST" from the constructor and is used only when there is a body.
        return cf.a(b_5).url(url).method(body == null ? "GET" : method, body).tag(h).build();
    }
}
