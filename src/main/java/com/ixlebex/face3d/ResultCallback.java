/*
 * Reports a request's start, coded success or failure, error, or parse error.
 */
package com.ixlebex.face3d;

public interface ResultCallback<T> {

    void onStart();

    void onSuccess(T response, String code);

    void onFailure(String message, String code);

    void onError();

    void onParseError();
}
