/*
 * Holds optional success, error and completion callbacks; only this class sets onComplete.
 */
package com.cylaria.abroad.component.utils

class ResultCallbacks<T> {
    var onSuccess: ((T) -> Unit)? = null
    var onError: ((String?) -> Unit)? = null
    var onComplete: (() -> Unit)? = null
        private set
}
