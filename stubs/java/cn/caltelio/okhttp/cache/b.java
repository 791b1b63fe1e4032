// Stand-in for the cache store of the OkGo 2.x fork cn.caltelio.okhttp (obfuscated name b; OkGo's CacheManager).
package cn.caltelio.okhttp.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stored answers by cache key, for the life of the process.
 */
public class b {
    private static final b INSTANCE = new b();

    private final Map<String, CacheEntity<?>> entries = new ConcurrentHashMap<>();

    public static b a() {
        return INSTANCE;
    }

    public CacheEntity<?> a(String key) {
        return entries.get(key);
    }

    public boolean delete(String key) {
        return entries.remove(key) != null;
    }

    public <T> void a(String key, CacheEntity<T> entity, c config) {
        if (config.memory && (config.replace || !entries.containsKey(key))) {
            entries.put(key, entity);
        }
    }
}
