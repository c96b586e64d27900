/*
 * Map of string keys to string values with no added behavior.
 */
package com.welraro.sdk.secure;

import java.util.HashMap;

public class SecureParams extends HashMap<String, String> {
}
