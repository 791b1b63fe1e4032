/*
 * A checked exception with no state of its own; its four constructors forward message and cause to
 * the matching Exception constructors.
 */
package com.ixlebex.face3d.common.model.helper;

public class VolleyError extends Exception {

    public VolleyError() {
        super();
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

}
