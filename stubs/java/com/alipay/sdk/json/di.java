// Stand-in for the Alipay SDK's JSON mapper type "di" (short name kept): a converter from JSON values to Java values.
package com.alipay.sdk.json;

import java.lang.reflect.Type;

public interface di {
    /** The Java value of the given type for a JSON value. */
    Object a(Object value, Type type);

    /** Whether this converter handles the type. */
    boolean a(Class<?> type);
}
