// Stand-in for the Alipay SDK's JSON mapper type "de" (short name kept): turns a Java value into a JSON value.
package com.alipay.sdk.json;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class de {

    /** Strings, numbers and booleans stay; arrays and collections become lists, maps keep their keys. */
    public static Object b(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value.getClass().isArray() || value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    list.add(b(item));
                }
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    list.add(b(Array.get(value, i)));
                }
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), b(entry.getValue()));
            }
            return map;
        }
        return value.toString();
    }
}
