// Stand-in for the Alipay SDK's JSON mapper type "dh" (short name kept): a converter from Java values to JSON values.
package com.alipay.sdk.json;

public interface dh {
    /** The JSON value of a Java value. */
    Object a(Object value);

    /** Whether this converter handles the type. */
    boolean a(Class<?> type);
}
