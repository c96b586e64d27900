package com.cylaria.abroad.dongbysdk.socket;

/**
 * Receives one room socket message, parsed into the class the subscriber registered.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
