// Stand-in for the params model of the OkGo 2.x fork cn.caltelio.okhttp (no registry serves it).
package cn.caltelio.okhttp.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Text params and file params; one name may hold several values.
 */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        add(urlParamsMap, key, value);
    }

    public void put(String key, File file) {
        add(fileParamsMap, key, file);
    }

    public void put(HttpParams params) {
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) put(entry.getKey(), value);
        }
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) put(entry.getKey(), file);
        }
    }

    private static <V> void add(Map<String, List<V>> map, String key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }
}
