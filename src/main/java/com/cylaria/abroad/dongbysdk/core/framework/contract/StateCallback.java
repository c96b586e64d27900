/*
 * Single-method callback told on completion whether it succeeded.
 */
package com.cylaria.abroad.dongbysdk.core.framework.contract;

public interface StateCallback {
    void onComplete(boolean successful);
}
