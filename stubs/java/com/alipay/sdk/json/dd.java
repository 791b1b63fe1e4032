// Stand-in for the Alipay SDK's JSON mapper type "dd" (short name kept): turns a JSON value into a Java value of a type.
package com.alipay.sdk.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Type;

public final class dd {

    /** Numbers, booleans, strings and arrays of them; a value already of the type is returned as it is. */
    public static Object a(Object value, Type type) {
        if (value == null || value == JSONObject.NULL || !(type instanceof Class)) {
            return null;
        }
        Class<?> cls = (Class<?>) type;
        if (cls.isInstance(value)) {
            return value;
        }
        if (cls == String.class) {
            return value.toString();
        }
        if (cls.isArray() && value instanceof JSONArray) {
            JSONArray json = (JSONArray) value;
            Object array = Array.newInstance(cls.getComponentType(), json.length());
            for (int i = 0; i < json.length(); i++) {
                Array.set(array, i, a(json.opt(i), cls.getComponentType()));
            }
            return array;
        }
        String text = value.toString();
        if (cls == int.class || cls == Integer.class) {
            return Double.valueOf(text).intValue();
        }
        if (cls == long.class || cls == Long.class) {
            return Double.valueOf(text).longValue();
        }
        if (cls == double.class || cls == Double.class) {
            return Double.valueOf(text);
        }
        if (cls == float.class || cls == Float.class) {
            return Float.valueOf(text);
        }
        if (cls == boolean.class || cls == Boolean.class) {
            return Boolean.valueOf(text);
        }
        return null;
    }
}
