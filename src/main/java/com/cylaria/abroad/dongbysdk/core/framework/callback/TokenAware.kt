/*
 * Receives the key that PageManager registered a page under.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callback

interface TokenAware {
    fun setToken(token: String)
}
