// Stand-in for the parsed answer of the OkGo 2.x fork cn.caltelio.okhttp (obfuscated name ch; OkGo's model.Response).
package cn.caltelio.okhttp.model;

import okhttp3.Response;

public class ch<T> {
    private final T body;

    private ch(T body) {
        this.body = body;
    }

    /** The raw answer is already closed when this is made; only the parsed body is kept. */
    public static <T> ch<T> a(T body, Response rawResponse) {
        return new ch<>(body);
    }

    public T a() {
        return body;
    }
}
