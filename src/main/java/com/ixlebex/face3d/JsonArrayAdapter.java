/*
 * Converts arrays in both directions for a JSON mapper. One a method turns any Java array into an
 * ArrayList, each element passed through de.b. The other rebuilds a typed array from an
 * org.json.JSONArray, converting each element to the component type with dd.a. a(Class) accepts
 * only array classes.
 */
package com.ixlebex.face3d;

import com.alipay.sdk.json.*;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class JsonArrayAdapter implements dh,
        di {

    @Override
    public final Object a(Object value) {
        // value may be any array, of objects or of primitives.
        ArrayList list = new ArrayList();

        for(int i = 0; i < Array.getLength(value); ++i) {
            list.add(de.b(Array.get(value, i)));
        }

        return list;
    }

    @Override
    public final boolean a(Class<?> type) {
        return type.isArray();
    }

    @Override
    public final Object a(Object value, Type type) {
        // Only an exact org.json.JSONArray is converted; any other value, subclasses included,
        // gives null.
        if(!value.getClass().equals(org.json.JSONArray.class)) {
            return null;
        } else {
            org.json.JSONArray jsonArray = (org.json.JSONArray)value;
            if(type instanceof GenericArrayType) {
                throw new IllegalArgumentException("Does not support generic array!");
            } else {
                // type must be the Class of an array; e.g. a JSONArray [1, 2] with int[].class
                // yields an int[] of length 2.
                Class componentType = ((Class)type).getComponentType();
                int length = jsonArray.length();
                Object array = Array.newInstance(componentType, length);

                for(int i = 0; i < length; ++i) {
                    Array.set(array, i, dd.a(jsonArray.opt(i), componentType));
                }

                return array;
            }
        }
    }
}
