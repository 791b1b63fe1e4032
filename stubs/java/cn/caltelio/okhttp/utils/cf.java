// Stand-in for the HTTP helpers of the OkGo 2.x fork cn.caltelio.okhttp (obfuscated name cf; OkGo's HttpUtils).
package cn.caltelio.okhttp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.caltelio.okhttp.model.HttpHeaders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public class cf {

    /** Whether a network connection is up. */
    public static boolean a_3(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The url with the params appended as an encoded query. */
    public static String a(String url, Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') > 0 ? "&" : "?");
        try {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
                }
            }
        } catch (UnsupportedEncodingException e) {
            cg.a(e);
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /** A request builder carrying the headers; a header okhttp refuses (e.g. non-ASCII) is left out. */
    public static Request.Builder a(HttpHeaders headers) {
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            try {
                headerBuilder.add(entry.getKey(), entry.getValue());
            } catch (IllegalArgumentException e) {
                cg.a(e);
            }
        }
        return new Request.Builder().headers(headerBuilder.build());
    }
}
