/*
 * Stand-in for the GHome sign-in SDK's callback type (com.quararex.ghome.sdk.common).
 */
package com.quararex.ghome.sdk.common;

import java.util.Map;

public interface IGHomeApi {

    interface Callback {
        void callback(int code, String message, Map<String, String> data);
    }
}
