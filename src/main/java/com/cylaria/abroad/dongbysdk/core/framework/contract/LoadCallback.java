/*
 * Single-method callback receiving a success-from-cache flag, an error message and an IOException.
 */
package com.cylaria.abroad.dongbysdk.core.framework.contract;

import java.io.IOException;

public interface LoadCallback {
    void onResult(boolean isSuccCache, String errorMsg, IOException e);
}
