/*
 * Single-method callback receiving a network-availability flag and a current progress value.
 */
package com.cylaria.abroad.dongbysdk.core.framework.contract;

public interface ProgressCallback {
    void onProgress(boolean hasNetwork, int current);
}
