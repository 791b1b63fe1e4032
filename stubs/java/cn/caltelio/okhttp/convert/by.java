// Stand-in for the converter of the OkGo 2.x fork cn.caltelio.okhttp (obfuscated name by; OkGo's convert.Converter).
package cn.caltelio.okhttp.convert;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;

public interface by<T> {
    /** Turns a network answer into the caller's type; runs off the main thread. */
    T a(Response response) throws IOException, JSONException;
}
