// Stand-in for the headers model of the OkGo 2.x fork cn.caltelio.okhttp (no registry serves it).
package cn.caltelio.okhttp.model;

import java.util.LinkedHashMap;

/**
 * Header names and values, in the order they were put; a later put replaces the value.
 */
public class HttpHeaders {
    public static final String HEAD_KEY_USER_AGENT = "User-Agent";

    private static String userAgent;

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /**
     * A null name or value is not stored.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        headersMap.putAll(headers.headersMap);
    }

    public String get(String key) {
        return headersMap.get(key);
    }
}
